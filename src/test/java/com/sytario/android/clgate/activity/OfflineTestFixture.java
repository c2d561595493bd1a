package com.sytario.android.clgate.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sytario.android.utils.FragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A downloaded test as OfflineQuestionActivity reads it: jsonData.xdata and a question image in
 * DownloadedTestsList/careerlauncher/TEST_ID under the files folder (or the SD-card folder).
 * Section "Maths" (id 11): 101 text runs x^2 + H_2O (Easy, 4 marks, -1.0), 102 image q102.png
 * (Medium, 2 marks, -0.5), 103 text (Hard, 4 marks, -1.0). Section "Physics" (id 12): 201 (Easy,
 * 1.5 marks, no negative), 202 (Hard, 2 marks, -0.5). Four options each (103 five), ids question id + 1..,
 * option 4 of 101 in text runs "Option 4 of 10"_1; the right option is RIGHT[i] (1-based) of
 * question i in test order. Test time 600 s.
 */
public class OfflineTestFixture
{
	public static final String TEST_ID = "7001";
	public static final String TEST_NAME = "Offline Mock 1";
	public static final String[] QUESTION_IDS = { "101", "102", "103", "201", "202" };
	public static final int[] RIGHT = { 2, 1, 4, 3, 1 };
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/** Writes the test into the files folder, or the SD-card folder when sdCard; returns TEST_ID. */
	public static String write(Context context, boolean sdCard) throws IOException
	{
		String root = sdCard ? FragmentUtils.getSdcardPath(context) : context.getFilesDir().getAbsolutePath();
		File folder = new File(root + "/DownloadedTestsList/careerlauncher/" + TEST_ID);
		folder.mkdirs();
		String run = "[{'text':'x','fontType':'Super','fontValue':'2'},{'text':' + H','fontType':'Sub','fontValue':'2'},"
				+ "{'text':'O = ?','fontType':'','fontValue':''}]";
		String json = "{'test_name':'" + TEST_NAME + "','test_time':600,'sections':["
				+ section("11", "Maths", question(0, "4", "25", "Easy", "{'text':" + run + "}")
						+ "," + question(1, "2", "-0.5", "Medium", "{'text':'','image':"
						+ "'http://tests.example/testengine/images/questions/provider/q102.png','imgWidth':'100','imgHeight':'50'}")
						+ "," + question(2, "4", "25", "Hard", text("Which is prime?")))
				+ "," + section("12", "Physics", question(3, "1.5", "0", "Easy", text("Unit of force?"))
						+ "," + question(4, "2", "25", "Hard", text("Speed of light?")))
				+ "]}";
		write(new File(folder, "jsonData.xdata"), json.replace('\'', '"').getBytes("UTF-8"));
		write(new File(folder, "q102.png"), PNG);
		return TEST_ID;
	}

	/** The intent DownloadsDetailsActivity sends for a fresh test. */
	public static Intent intent(Context context, String timeLeft, boolean sdCard)
	{
		return new Intent(context, OfflineQuestionActivity.class).putExtra("testid", TEST_ID)
				.putExtra("testname", TEST_NAME).putExtra("status", "").putExtra("time_left", timeLeft)
				.putExtra("isSDCARD", sdCard);
	}

	/** Starts OfflineQuestionActivity and waits until its first question shows. */
	public static OfflineQuestionActivity open(Intent intent) throws InterruptedException
	{
		OfflineQuestionActivity activity = Robolectric.buildActivity(OfflineQuestionActivity.class, intent).setup().get();
		for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/** Waits for the submit thread to open the result screen (request code 0); returns its intent. */
	public static Intent waitForResultScreen(OfflineQuestionActivity activity) throws InterruptedException
	{
		for (int i = 0; i < 250; i++)
		{
			ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
			if (next != null && next.requestCode == 0)
			{
				return next.intent;
			}
			Thread.sleep(next == null ? 20 : 0);
		}
		throw new AssertionError("result screen not opened");
	}

	private static String section(String id, String name, String questions)
	{
		return "{'section_id':'" + id + "','section_name':'" + name + "','total_minutes':'5',"
				+ "'total_questions':'" + (questions.split("'question_id'").length - 1) + "','questions':[" + questions + "]}";
	}

	private static String text(String text)
	{
		return "{'text':'" + text + "','image':'','imgWidth':'','imgHeight':''}";
	}

	private static String question(int index, String marks, String negative, String level, String part)
	{
		String id = QUESTION_IDS[index];
		StringBuilder options = new StringBuilder();
		for (int k = 1; k <= (index == 2 ? 5 : 4); k++)
		{
			String desc = index == 0 && k == 4 ? "{'text':[{'text':'Option 4 of 10','fontType':'Sub','fontValue':'1'}]}"
					: text("Option " + k + " of " + id);
			options.append(k > 1 ? "," : "").append("{'OptionId':'").append(id).append(k)
					.append("','OptionDesc':{'1':").append(desc).append("}}");
		}
		return "{'question_id':'" + id + "','questions_marks':'" + marks + "','questions_negativemarks':'"
				+ negative + "','level_name':'" + level + "','answer_id':'9" + id + "','rightOptionNo':'"
				+ RIGHT[index] + "','rightOptionID':'" + id + RIGHT[index] + "','question':{'1':" + part
				+ "},'options':[" + options + "],'anwer_explaination':{'1':{'text':'Explained " + id
				+ "','image':'','imgWidth':'0','imgHeight':'0'}}}";
	}

	private static void write(File file, byte[] bytes) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
	}
}
