package com.sytario.android.clgate.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.clgate.activity.pojo.ComparisonPOJO;
import com.sytario.android.clgate.activity.pojo.OverAllResultPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionListFromGivenTestPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.clgate.activity.pojo.SectionWiseResultPOJO;
import com.sytario.android.clgate.services.WebServiceUtility;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Result of a test just submitted offline. It fills the result holders from the counts
 * OfflineQuestionActivity passes, the test's question and section rows in the database and the
 * test's jsonData.xdata, then shows the three pages of NativeAwesomeCardFragment (overall,
 * section-wise, question-wise) in a ViewPager. Back goes to the downloaded tests.
 */
public class OfflineViewResultActivity extends FragmentActivity
{
	String strRootPath = "DownloadedTestsList/careerlauncher";
	boolean isSDCARD;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		isSDCARD = in.getBooleanExtra("isSDCARD", false);
		String testid = in.getStringExtra("testid");

		OverAllResultPOJO.setTestName(in.getStringExtra("testname"));
		OverAllResultPOJO.setNumberOfQuestion(in.getStringExtra("total_ques"));
		OverAllResultPOJO.setAttempted(in.getStringExtra("attempted"));
		OverAllResultPOJO.setNotAttempted(in.getStringExtra("notAttempted"));
		OverAllResultPOJO.setCorrect(in.getStringExtra("correct_answer"));
		OverAllResultPOJO.setIncorrect(in.getStringExtra("incorrect_answer"));
		OverAllResultPOJO.setCreationDate(DateFormat.getDateFormat(this).format(new Date()));
		OverAllResultPOJO.setToppers(new ArrayList<HashMap<String, String>>());

		DatabaseHandler db = FragmentUtils.getSdCardState() ? new DatabaseHandlerSD(this) : new DatabaseHandler(this);
		db.open();
		fillQuestionAndSectionResults(db.getQuesRecordList(testid));
		fillPerformance(db.getOfflineSectionPerformance(testid));
		db.close();

		String folder = FragmentUtils.getSdCardState() ? FragmentUtils.getSdcardPath(this) : getFilesDir().getAbsolutePath();
		QuestionListFromGivenTestPOJO.setTestData(new JsonUtils(readFile(new File(folder + "/"
				+ strRootPath + "/" + testid + "/jsonData.xdata"))).getJsonObject());

		setContentView(R.layout.offline_view_result);
		ViewPager pager = (ViewPager) findViewById(R.id.result_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				return NativeAwesomeCardFragment.newInstance(position);
			}

			@Override
			public int getCount()
			{
				return 3;
			}
		});
	}

	/**
	 * One question-wise row per question row, in test order, and one summary row per section in
	 * the order of its first question. A question is right when its chosen option is the right
	 * one (full marks), wrong when another option is chosen (its negative marks) and not attempted
	 * when none is (0 marks, MY_ANS_ID "-1"). Accuracy is right answers per attempted, in percent.
	 */
	void fillQuestionAndSectionResults(Cursor c)
	{
		ArrayList<HashMap<String, String>> questions = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> sections = new ArrayList<HashMap<String, String>>();
		HashMap<String, int[]> counts = new HashMap<String, int[]>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
		{
			String sectionId = c.getString(c.getColumnIndex("section_id"));
			String chosen = c.getString(c.getColumnIndex("option_choose"));
			boolean attempted = chosen != null && !chosen.equals("");
			boolean right = attempted && chosen.equals(c.getString(c.getColumnIndex("rightOption")));

			HashMap<String, String> q = new HashMap<String, String>();
			q.put("QUESTION_ID", c.getString(c.getColumnIndex("question_id")));
			q.put("SECTION_NAME", c.getString(c.getColumnIndex("section_name")));
			q.put("CHAPTER", "");
			q.put("LEVEL_NAME", c.getString(c.getColumnIndex("level_name")));
			q.put("MAX_MARKS", c.getString(c.getColumnIndex("questions_marks")));
			q.put("MY_MARK", right ? c.getString(c.getColumnIndex("questions_marks"))
					: attempted ? c.getString(c.getColumnIndex("questions_negativemarks")) : "0");
			q.put("MY_ANS_ID", attempted ? chosen : "-1");
			q.put("TIME_TAKEN", c.getString(c.getColumnIndex("question_time")));
			q.put("TOTAL_ATTEMPT_PERCENTAGE", "");
			q.put("TOTAL_CORRECT_ATTEMPT_PERCENTAGE", "");
			q.put("TOTAL_INCORRECT_ATTEMPT_PERCENTAGE", "");
			questions.add(q);

			// total, right, wrong, not attempted
			int[] count = counts.get(sectionId);
			if (count == null)
			{
				count = new int[4];
				counts.put(sectionId, count);
				HashMap<String, String> s = new HashMap<String, String>();
				s.put("SECTION_ID", sectionId);
				s.put("SECTION_NO", "" + (sections.size() + 1));
				s.put("SECTION_NAME", q.get("SECTION_NAME"));
				sections.add(s);
			}
			count[0]++;
			count[right ? 1 : attempted ? 2 : 3]++;
		}
		c.close();
		for (HashMap<String, String> s : sections)
		{
			int[] count = counts.get(s.get("SECTION_ID"));
			int attempted = count[1] + count[2];
			s.put("TOTAL", "" + count[0]);
			s.put("CORRECT", "" + count[1]);
			s.put("INCORRECT", "" + count[2]);
			s.put("NOT_ATTEMPTED", "" + count[3]);
			s.put("ACCURACY", "" + (attempted == 0 ? 0 : Math.round(count[1] * 10000f / attempted) / 100f));
		}
		QuestionWiseResultPOJO.setQuestionWiseResultList(questions);
		SectionWiseResultPOJO.setResultSummarySectionResult(sections);
	}

	/**
	 * One performance row per section summary row, from the last section row submitTest stored
	 * under that section's name; the score and the maximum are their sums. Offline there are no
	 * averages or toppers, so the one comparison entry has an empty topper and empty marks.
	 */
	void fillPerformance(Cursor c)
	{
		HashMap<String, String[]> stored = new HashMap<String, String[]>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
		{
			stored.put(c.getString(c.getColumnIndex("section_name")), new String[] {
					c.getString(c.getColumnIndex("my_marks")), c.getString(c.getColumnIndex("total_marks")) });
		}
		c.close();

		ArrayList<HashMap<String, String>> performance = new ArrayList<HashMap<String, String>>();
		ComparisonPOJO comparison = new ComparisonPOJO();
		comparison.setTopper("");
		float score = 0;
		float max = 0;
		for (HashMap<String, String> s : SectionWiseResultPOJO.getResultSummarySectionResult())
		{
			String[] marks = stored.get(s.get("SECTION_NAME"));
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("SECTION_NAME", s.get("SECTION_NAME"));
			p.put("MYMARKS", marks[0]);
			p.put("TOTALMARKS", marks[1]);
			p.put("AVERAGE_MARKS", "");
			p.put("TOPPERS_MARKS", "");
			performance.add(p);
			score += Float.parseFloat(marks[0]);
			max += Float.parseFloat(marks[1]);
			comparison.getSectionList().add("");
			comparison.getSectionNameList().add(s.get("SECTION_NAME"));
		}
		ArrayList<ComparisonPOJO> comparisons = new ArrayList<ComparisonPOJO>();
		comparisons.add(comparison);
		SectionWiseResultPOJO.setOverallPerformanceWiseResult(performance);
		SectionWiseResultPOJO.setComparisionWiseResult(comparisons);
		OverAllResultPOJO.setScore("" + score);
		OverAllResultPOJO.setMaxMark("" + max);
	}

	private String readFile(File file)
	{
		try
		{
			return WebServiceUtility.readAll(new FileInputStream(file));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(this, DownloadsDetailsActivity.class);
		intent.putExtra("isSDCARD", isSDCARD);
		startActivity(intent);
		finish();
	}
}
