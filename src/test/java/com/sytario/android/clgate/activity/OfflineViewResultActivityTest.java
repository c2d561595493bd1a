/*
 * Checks the result screen built from a real offline submission. The @Before writes a
 * five-question test, answers it through OfflineQuestionActivity, waits for the result intent from
 * the submit thread and starts OfflineViewResultActivity with that intent. The tests then read the
 * static result holders as they stand once that screen has started, and the three pager pages: the
 * overall summary with charts and a per-question report, the section tables and graphs, and a
 * question-by-question view with bookmarks.
 */
package com.sytario.android.clgate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.pojo.OverAllResultPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.clgate.activity.pojo.SectionWiseResultPOJO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Takes a two-section test offline through OfflineQuestionActivity (Physics: 101 right, 102
 * wrong; Maths: 201 right, 202 skipped, 203 left), submits it and opens the result it starts.
 * Every question is worth 4 with 25% negative marking, so the score is 4 - 1 + 4 = 7 of 20.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineViewResultActivityTest
{
	/**
	 * The result screen started in takeTestAndSubmit, which every test reads.
	 */
	private OfflineViewResultActivity result;

	@Before
	public void takeTestAndSubmit() throws Exception
	{
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DownloadedTestsList/careerlauncher/T1");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "jsonData.xdata"));
		// test_time is 3600 s, so with time_left "0" the timer cannot run out while the questions
		// are answered.
		out.write(("{\"test_time\":\"3600\",\"sections\":[" + section("11", "Physics", q("101", "Easy") + "," + q("102", "Hard"))
				+ "," + section("12", "Maths", q("201", "Easy") + "," + q("202", "Medium") + "," + q("203", "Easy")) + "]}")
				.getBytes("UTF-8"));
		out.close();

		Intent start = new Intent(RuntimeEnvironment.getApplication(), OfflineQuestionActivity.class);
		start.putExtra("testid", "T1").putExtra("testname", "Mock 1").putExtra("status", "").putExtra("time_left", "0");
		OfflineQuestionActivity test = Robolectric.buildActivity(OfflineQuestionActivity.class, start).setup().get();
		// Runs pending work so the first question is shown before any answer is given.
		idle(0);
		// answer waits before it chooses, so the times taken are at least 30, 45 and 20 s.
		answer(test, 1, 30); // 101 right
		answer(test, 0, 45); // 102 wrong
		answer(test, 1, 20); // 201 right
		idle(10);
		// Ten seconds are spent on 202 before it is skipped; 203 is then shown but never answered.
		test.findViewById(R.id.question_skip_button).performClick(); // 202 skipped, 203 left
		test.findViewById(R.id.question_submit_button).performClick();

		ShadowActivity.IntentForResult shown = null;
		// Submit starts the result screen from another thread, so this polls for up to 500 × 20 ms
		// = 10 s.
		for (int i = 0; i < 500 && shown == null; i++)
		{
			Thread.sleep(20);
			shown = shadowOf(test).getNextStartedActivityForResult();
		}
		assertNotNull(shown);
		result = Robolectric.buildActivity(OfflineViewResultActivity.class, shown.intent).setup().get();
		idle(0);
	}

	@Test
	public void holdersGetScoreWithNegativeMarksAccuracyAndPerQuestionMarks()
	{
		assertEquals("7.0", OverAllResultPOJO.getScore());
		assertEquals("20.0", OverAllResultPOJO.getMaxMark());
		// Only answered questions count as attempted; skipped 202 and untouched 203 do not.
		assertEquals("3", OverAllResultPOJO.getAttempted());
		assertEquals("1", OverAllResultPOJO.getIncorrect());
		// 102 stayed on screen for at least the 45 s spent before it was answered.
		assertTrue(Integer.parseInt(QuestionWiseResultPOJO.getQuestionWiseResultList().get(1).get("TIME_TAKEN")) >= 45);

		// times as the submit passed them, in test order
		ArrayList<String> times = result.getIntent().getStringArrayListExtra("question_time");
		// For each question: its id, its mark as text (4 when right, −1.0 when wrong, 0 when
		// unanswered) and the chosen option id, which is −1 when there is none.
		String[][] expected = { { "101", "4", "1012" }, { "102", "-1.0", "1021" }, { "201", "4", "2012" },
				{ "202", "0", "-1" }, { "203", "0", "-1" } };
		for (int i = 0; i < expected.length; i++)
		{
			HashMap<String, String> q = QuestionWiseResultPOJO.getQuestionWiseResultList().get(i);
			assertEquals(expected[i][0], q.get("QUESTION_ID"));
			assertEquals(expected[i][1], q.get("MY_MARK"));
			assertEquals(expected[i][2], q.get("MY_ANS_ID"));
			// TIME_TAKEN matches the question_time list the submit passed, index for index.
			assertEquals(times.get(i), q.get("TIME_TAKEN"));
		}

		HashMap<String, String> physics = SectionWiseResultPOJO.getResultSummarySectionResult().get(0);
		HashMap<String, String> maths = SectionWiseResultPOJO.getResultSummarySectionResult().get(1);
		// Accuracy is correct over attempted: Physics 1 of 2 gives 50.0 and Maths 1 of 1 gives
		// 100.0, with 202 and 203 not attempted.
		assertEquals("Physics 2 1 1 0 50.0", physics.get("SECTION_NAME") + " " + physics.get("TOTAL") + " "
				+ physics.get("CORRECT") + " " + physics.get("INCORRECT") + " " + physics.get("NOT_ATTEMPTED") + " "
				+ physics.get("ACCURACY"));
		assertEquals("Maths 3 1 0 2 100.0", maths.get("SECTION_NAME") + " " + maths.get("TOTAL") + " "
				+ maths.get("CORRECT") + " " + maths.get("INCORRECT") + " " + maths.get("NOT_ATTEMPTED") + " "
				+ maths.get("ACCURACY"));
		// Physics marks are 4 − 1 = 3.0, and the Maths total is 3 × 4 = 12.
		assertEquals("3.0", SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(0).get("MYMARKS"));
		assertEquals("12", SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(1).get("TOTALMARKS"));
	}

	@Test
	public void overallPageShowsSummaryChartsAndQuestionReport()
	{
		assertEquals("Mock 1", text(R.id.titleTextView));
		assertEquals("5", text(R.id.table_right_title2));
		// Attempted over not attempted (3/2), then correct over incorrect (2/1).
		assertEquals("3/2", text(R.id.table_right_title3));
		assertEquals("2/1", text(R.id.table_right_title4));
		// The score shows two decimals, and the maximum shows as a whole number.
		assertEquals("7.00", text(R.id.table_right_title1));
		assertEquals("20", text(R.id.table_right_title));
		assertEquals("7.00/20", text(R.id.totaltext2));
		PieGraph pie = (PieGraph) result.findViewById(R.id.piegraph);
		// Slice values 1 and 2 match the incorrect and not-attempted counts, and the first bar
		// holds the score of 7.
		assertEquals(1f, pie.getSlices().get(1).getValue(), 0);
		assertEquals(2f, pie.getSlices().get(2).getValue(), 0);
		assertEquals(7f, ((BarGraph) result.findViewById(R.id.bargraph)).getBars().get(0).getValue(), 0);

		LinearLayout report = (LinearLayout) result.findViewById(R.id.question_report_linear_layout);
		// One report row per question: row 1 is 102 at −1.0 of 4, Hard, and row 4 is the
		// unanswered 203, shown as --.
		assertEquals(5, report.getChildCount());
		assertEquals("-1.0/4", ((TextView) report.getChildAt(1).findViewById(R.id.max_marks)).getText().toString());
		assertEquals("Hard", ((TextView) report.getChildAt(1).findViewById(R.id.diff_level)).getText().toString());
		assertEquals("--", ((TextView) report.getChildAt(4).findViewById(R.id.result)).getText().toString());

		// For 102 the dialog marks option 2 as right and option 1 as the student's choice.
		report.getChildAt(1).findViewById(R.id.question).performClick();
		View dialog = shownDialogView();
		assertEquals("Question: 2", ((TextView) dialog.findViewById(R.id.dialog_quesnumber)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_correct_img2).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_your_ans_img1).getVisibility());
		assertEquals("Option 1021", ((TextView) dialog.findViewById(R.id.dia_option_1_text)).getText().toString());
		View explanation = ((ViewGroup) dialog.findViewById(R.id.dialog_explanation_layout)).getChildAt(0);
		// The 30 × 20 explanation image is laid out at 60 × 40, twice its size, and the 30 × 20
		// option image at 90 × 60, three times its size.
		assertEquals(60, explanation.getLayoutParams().width);
		assertEquals(40, explanation.getLayoutParams().height);
		assertOptionImageIs90x60((ViewGroup) dialog.findViewById(R.id.ll3));
	}

	@Test
	public void overallPageChartsToppersThatAreMissingAsZero()
	{
		HashMap<String, String> topper = new HashMap<String, String>();
		topper.put("NAME", "Ravi");
		topper.put("SCORE", "15");
		// The topper is added after the screen has started, so a new page-0 fragment is built to
		// read the list again.
		OverAllResultPOJO.getToppers().add(topper);
		NativeAwesomeCardFragment overall = NativeAwesomeCardFragment.newInstance(0);
		result.getSupportFragmentManager().beginTransaction().add(android.R.id.content, overall).commit();
		result.getSupportFragmentManager().executePendingTransactions();
		ArrayList<Bar> bars = ((BarGraph) overall.getView().findViewById(R.id.bargraph)).getBars();
		// Bar 1 is the added topper's 15; bar 2 has no topper behind it and is drawn as 0.
		assertEquals(15f, bars.get(1).getValue(), 0);
		assertEquals(0f, bars.get(2).getValue(), 0);
	}

	@Test
	public void sectionPageShowsSummaryPerformanceAndGraphs()
	{
		swipeTo(1);
		LinearLayout summary = (LinearLayout) result.findViewById(R.id.result_summary_linear_layout);
		assertEquals(2, summary.getChildCount());
		assertEquals("Maths", ((TextView) summary.getChildAt(1).findViewById(R.id.section_wise_name)).getText().toString());
		// The Physics row comes first: 1 right of 2 gives 50.0%.
		assertEquals("50.0%", ((TextView) summary.getChildAt(0).findViewById(R.id.section_wise_accuracy)).getText().toString());
		LinearLayout performance = (LinearLayout) result.findViewById(R.id.performance_summary_linear_layout);
		// Physics performance: 3.0 marks out of 2 × 4 = 8.
		assertEquals("3.0", ((TextView) performance.getChildAt(0).findViewById(R.id.performance_myMarks)).getText().toString());
		assertEquals("8", ((TextView) performance.getChildAt(0).findViewById(R.id.performance_total)).getText().toString());
		assertEquals(4f, ((BarGraph) result.findViewById(R.id.bargraph2)).getBars().get(0).getValue(), 0);
		assertEquals(View.VISIBLE, result.findViewById(R.id.bargraph2_layout).getVisibility());
		assertEquals("Maths", text(R.id.cName2));
		// One comparison row per section.
		assertEquals(2, ((LinearLayout) result.findViewById(R.id.comparision_linear_layout)).getChildCount());
	}

	@Test
	public void questionPageShowsChosenQuestionAndTogglesBookmark()
	{
		swipeTo(2);
		GridView grid = (GridView) result.findViewById(R.id.question_wise_status_gridView);
		assertEquals(5, grid.getAdapter().getCount());
		// The question page opens on question 1.
		assertEquals("Question: 1", text(R.id.dialog_quesnumber));
		Spanned question = (Spanned) ((TextView) ((ViewGroup) result.findViewById(R.id.dialog_question_content_layout))
				.getChildAt(0)).getText();
		// The Super run shows as plain text x2 carrying one superscript span.
		assertEquals("x2 = 4, x = ?", question.toString());
		assertEquals(1, question.getSpans(0, question.length(), SuperscriptSpan.class).length);
		assertEquals("Because 101", childText(result.findViewById(android.R.id.content), R.id.dialog_explanation_layout));

		// Cell 1 shows 102, with the student's mark on option 1 and no tick there, since option 2
		// is the right one.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals("Question: 2", text(R.id.dialog_quesnumber));
		assertEquals(View.VISIBLE, result.findViewById(R.id.dia_your_ans_img1).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.dia_correct_img1).getVisibility());
		assertOptionImageIs90x60((ViewGroup) result.findViewById(R.id.ll3));

		DatabaseHandler db = new DatabaseHandler(result);
		Button bookmark = (Button) result.findViewById(R.id.question_Bookmark);
		bookmark.performClick();
		assertEquals("Question is added to Bookmark", ShadowToast.getTextOfLatestToast());
		assertEquals("green", db.getBookmarkState("102"));
		Cursor row = db.getBookmarkList();
		row.moveToFirst();
		// The bookmark stores the explanation image's size from the JSON, 30 × 20, not the
		// laid-out 60 × 40.
		assertEquals("30x20", row.getString(row.getColumnIndex("ans_exp_img_width")) + "x"
				+ row.getString(row.getColumnIndex("ans_exp_img_height")));
		row.close();
		bookmark.performClick();
		assertEquals("", db.getBookmarkState("102"));
	}

	@Test
	public void aQuestionPageBookmarkTakesTheSubjectOfItsQuestion()
	{
		swipeTo(2);
		GridView grid = (GridView) result.findViewById(R.id.question_wise_status_gridView);
		// Cell 2 is 201, the first Maths question, so its bookmark has to name Maths, not Physics.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		result.findViewById(R.id.question_Bookmark).performClick();
		Cursor row = new DatabaseHandler(result).getBookmarkList();
		row.moveToFirst();
		assertEquals("201 Maths", row.getString(row.getColumnIndex("question_id")) + " "
				+ row.getString(row.getColumnIndex("subject_name")));
		row.close();
	}

	@Test
	public void pagesSwipeAndBackReturnsToDownloadedTests()
	{
		ViewPager pager = (ViewPager) result.findViewById(R.id.result_pager);
		// Three pages: overall, section and question.
		assertEquals(3, pager.getAdapter().getCount());
		swipeTo(2);
		assertEquals(2, pager.getCurrentItem());
		// Back, from whichever page is shown, opens the downloads list with an isSDCARD extra and
		// finishes the result screen.
		result.onBackPressed();
		Intent back = shadowOf(result).getNextStartedActivity();
		assertEquals(DownloadsDetailsActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.hasExtra("isSDCARD"));
		assertTrue(result.isFinishing());
	}

	private static String section(String id, String name, String questions)
	{
		// total_minutes and total_questions are the same fixed values for both sections.
		return "{\"section_id\":\"" + id + "\",\"section_name\":\"" + name
				+ "\",\"total_minutes\":\"30\",\"total_questions\":\"2\",\"questions\":[" + questions + "]}";
	}

	/** Options are id + 1..4, the second one right; the third of 102 is a 30 x 20 image. */
	private static String q(String id, String level)
	{
		// Only 101 uses text runs, a superscript 2; the others use a plain string with empty image
		// fields.
		String text = id.equals("101") ? "[{\"text\":\"x\",\"fontType\":\"Super\",\"fontValue\":\"2\"},"
				+ "{\"text\":\" = 4, x = ?\",\"fontType\":\"\",\"fontValue\":\"\"}]" : "\"Question " + id + "\",\"image\":\"\",\"imgWidth\":\"\",\"imgHeight\":\"\"";
		StringBuilder options = new StringBuilder();
		for (int k = 1; k <= 4; k++)
		{
			// Option ids are the question id followed by 1 to 4, so option 2 of 102 is 1022; 102's
			// third option is an image.
			options.append(k > 1 ? "," : "").append("{\"OptionId\":\"" + id + k + "\",\"OptionDesc\":{\"1\":"
					+ (id.equals("102") && k == 3 ? "{\"text\":\"\",\"image\":\"file:/none/o.png\",\"imgWidth\":\"30\",\"imgHeight\":\"20\"}}}"
					: "{\"text\":\"Option " + id + k + "\",\"image\":\"\",\"imgWidth\":\"\",\"imgHeight\":\"\"}}}"));
		}
		return "{\"question_id\":\"" + id + "\",\"questions_marks\":\"4\",\"questions_negativemarks\":\"25\","
				+ "\"question\":{\"1\":{\"text\":" + text + "}},\"rightOptionNo\":\"2\",\"rightOptionID\":\"" + id + "2\","
				+ "\"level_name\":\"" + level + "\",\"answer_id\":\"\",\"options\":[" + options + "],"
				+ "\"anwer_explaination\":{\"1\":{\"text\":" + (id.equals("102") ? "\"\",\"image\":\"file:/none/e.png\""
				+ ",\"imgWidth\":\"30\",\"imgHeight\":\"20\"" : "\"Because " + id + "\",\"image\":\"\",\"imgWidth\":\"\",\"imgHeight\":\"\"") + "}}}";
	}

	/**
	 * option 0 picks the first radio button and any other value picks the second; the wait comes
	 * first, so it counts toward that question's time.
	 */
	private static void answer(OfflineQuestionActivity test, int option, int seconds)
	{
		idle(seconds);
		((RadioButton) test.findViewById(option == 0 ? R.id.option_1_radiobutton : R.id.option_2_radiobutton)).setChecked(true);
		test.findViewById(R.id.question_save_next_button).performClick();
		idle(0);
	}

	private static void idle(int seconds)
	{
		// idleFor moves the clock forward, then idle runs whatever is still pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void swipeTo(int page)
	{
		((ViewPager) result.findViewById(R.id.result_pager)).setCurrentItem(page);
		// Runs pending work so the new page's views exist before they are looked up.
		idle(0);
	}

	private String text(int id)
	{
		return ((TextView) result.findViewById(id)).getText().toString();
	}

	private static View shownDialogView()
	{
		// the question dialog; an image download shows its own progress dialog over it
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog.isShowing() && dialog.findViewById(R.id.dialog_quesnumber) != null)
			{
				return dialog.getWindow().getDecorView();
			}
		}
		throw new AssertionError("no question dialog");
	}

	private static void assertOptionImageIs90x60(ViewGroup option)
	{
		// The option image is the first child of its option layout.
		assertEquals(90, option.getChildAt(0).getLayoutParams().width);
		assertEquals(60, option.getChildAt(0).getLayoutParams().height);
	}

	private static String childText(View root, int layoutId)
	{
		// The text is the layout's first child.
		return ((TextView) ((ViewGroup) root.findViewById(layoutId)).getChildAt(0)).getText().toString();
	}
}
