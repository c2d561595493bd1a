/*
 * Drives the offline test screen end to end in Robolectric against the test that
 * OfflineTestFixture writes. It covers the downloads list, question display with rich text and
 * images, the answer buttons and the rows they write through DatabaseHandler, the palette,
 * bookmarks, time saved on leaving, submitting by hand or by timer, and the SD-card variant. Most
 * tests write the fixture, open the screen through the fixture, then act through the helpers at
 * the end. Those helpers click and then run the main looper, so posted work is done before
 * anything is asserted. Stored rows and palette colours are read back directly, not only from what
 * the screen shows.
 */
package com.sytario.android.clgate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.clgate.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.clgate.activity.adapters.TestDBHelper;
import com.sytario.android.clgate.activity.adapters.TestDBHelperSD;
import com.sytario.android.clgate.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineQuestionActivityTest
{
	private Context context;
	private OfflineQuestionActivity activity;

	@Before
	public void setUp() throws Exception
	{
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void downloadsListShowsStateAndOpensTheTest() throws Exception
	{
		// Only internal storage holds the test, so the list has exactly one entry for it.
		OfflineTestFixture.write(context, false);
		DownloadsDetailsActivity list = Robolectric.buildActivity(DownloadsDetailsActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.downloads_listview);
		View item = listView.getAdapter().getView(0, null, listView);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals(OfflineTestFixture.TEST_NAME, ((TextView) item.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Not started", ((TextView) item.findViewById(android.R.id.text2)).getText().toString());

		TestDBHelper helper = new TestDBHelper(context);
		// Status "p" with a time left turns the entry to In progress; a new list activity is built
		// so it reads the updated row.
		helper.updateTest(OfflineTestFixture.TEST_ID, "p");
		helper.updateTimeLeft(420, OfflineTestFixture.TEST_ID);
		list = Robolectric.buildActivity(DownloadsDetailsActivity.class).setup().get();
		listView = (ListView) list.findViewById(R.id.downloads_listview);
		item = listView.getAdapter().getView(0, null, listView);
		assertEquals("In progress", ((TextView) item.findViewById(android.R.id.text2)).getText().toString());
		// The click passes the stored status and time left (as a string) on to the question
		// screen, with isSDCARD false because this list was opened without it.
		listView.performItemClick(item, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(OfflineQuestionActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(OfflineTestFixture.TEST_ID, opened.getStringExtra("testid"));
		assertEquals(OfflineTestFixture.TEST_NAME, opened.getStringExtra("testname"));
		assertEquals("p", opened.getStringExtra("status"));
		assertEquals("420", opened.getStringExtra("time_left"));
		assertFalse(opened.getBooleanExtra("isSDCARD", true));
	}

	@Test
	public void openingShowsSectionsFirstQuestionTimeAndPalette() throws Exception
	{
		OfflineTestFixture.write(context, false);
		// With time_left "0" the clock starts from the test's full 600 s.
		open(OfflineTestFixture.intent(context, "0", false));
		ViewGroup sections = (ViewGroup) activity.findViewById(R.id.question_test_sujects);
		assertEquals(2, sections.getChildCount());
		assertEquals("Maths", ((Button) sections.getChildAt(0).findViewById(R.id.subject_name_button)).getText().toString().trim());
		assertEquals("Physics", ((Button) sections.getChildAt(1).findViewById(R.id.subject_name_button)).getText().toString().trim());
		// The number counts across both sections: three Maths questions and two Physics ones, so 5
		// in all.
		assertEquals("1/5", text(R.id.question_no_textview));
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.question_content_layout);
		// The question text is the content layout's first child; its runs join into plain text,
		// and their spans are checked in richTextShowsItsRaisedAndLoweredParts.
		assertEquals("x2 + H2O = ?", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("Option 1 of 101", text(R.id.option_1_radiobutton));
		assertEquals("Option 4 of 101", text(R.id.option_4_radiobutton));
		// 101 has four options, so the fifth button is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.option_5_radiobutton).getVisibility());
		// idleFor advances the looper clock so the countdown ticks: 600 − 30 = 570 s shows as
		// 00:09:30, and the prefix check allows for a tick either way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(text(R.id.test_time_textview), text(R.id.test_time_textview).startsWith("Time: 00:09:"));
		// The palette holds only the current section's questions, three for Maths, and each cell
		// is labelled with its test-wide number.
		assertEquals(3, palette().getAdapter().getCount());
		assertEquals("3", ((TextView) palette().getAdapter().getView(2, null, palette())).getText().toString());
		// Colours are compared by their index in STATUS_COLORS, so the test holds whatever colours
		// that table contains.
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[3], cellColor(0));

		// the image question shows its file from the test folder
		palette().performItemClick(null, 1, 1);
		// Runs the work the item click posted, so the second question is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/5", text(R.id.question_no_textview));
		// The image is loaded from the test folder by the file name at the end of the JSON URL,
		// not from the URL itself.
		assertEquals(new File(context.getFilesDir(), "DownloadedTestsList/careerlauncher/7001/q102.png").getPath(), imagePath(content));
	}

	@Test
	public void saveAndNextStoresTheOptionOrAsksForOne() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		// With no option checked, save-and-next shows an alert and stays on question 1.
		click(R.id.question_save_next_button);
		assertEquals("Please select an option.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("1/5", text(R.id.question_no_textview));

		// Option 2 is the right answer to 101.
		answer(2);
		assertEquals("2/5", text(R.id.question_no_textview));
		DatabaseHandler db = new DatabaseHandler(context);
		// Column 10 of the getOptionChoose row is the chosen option id, which is the question id
		// followed by the option number: 101 and 2 give 1012.
		assertEquals("1012", row(db, "101", 10));
		assertEquals("1", row(db, "101", 11));
		// Once answered, cell 0 moves from index 3 to index 0, and the question now shown, cell 1,
		// takes index 2.
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[0], cellColor(0));
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[2], cellColor(1));
	}

	@Test
	public void markSkipResetStoreTheirStateAndSectionEndMovesOn() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		DatabaseHandler db = new DatabaseHandler(context);
		// Mark for review sets column 14 of 101's row to "1", gives its cell index 1 and moves on
		// to question 2.
		click(R.id.question_mark_for_review_button);
		assertEquals("1", row(db, "101", 14));
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[1], cellColor(0));
		assertEquals("2/5", text(R.id.question_no_textview));

		// Skip sets column 18 of 102's row and moves on to 103.
		click(R.id.question_skip_button);
		assertEquals("1", row(db, "102", 18));
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[2], cellColor(1));

		// the last question of the longer first section moves on to the second section
		answer(4);
		// Saving 103, the last Maths question, opens Physics: 4/5 is still test-wide, and the
		// palette now has two cells numbered from 4.
		assertEquals("4/5", text(R.id.question_no_textview));
		assertEquals("Option 1 of 201", text(R.id.option_1_radiobutton));
		assertEquals(2, palette().getAdapter().getCount());
		assertEquals("4", ((TextView) palette().getAdapter().getView(0, null, palette())).getText().toString());

		// back in the first section, the marked question is still marked and Reset clears the saved answer
		ViewGroup sections = (ViewGroup) activity.findViewById(R.id.question_test_sujects);
		// A section button goes back to the first question of that section, and the earlier mark
		// on 101 is still kept.
		sections.getChildAt(0).findViewById(R.id.subject_name_button).performClick();
		assertEquals("1/5", text(R.id.question_no_textview));
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[1], cellColor(0));
		// Palette position 2 is 103, which was saved with option 4, so that radio button comes
		// back checked.
		palette().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/5", text(R.id.question_no_textview));
		assertTrue(((RadioButton) activity.findViewById(R.id.option_4_radiobutton)).isChecked());
		// each question shows its own number of options
		assertEquals(View.VISIBLE, activity.findViewById(R.id.option_5_radiobutton).getVisibility());
		assertEquals("Option 5 of 103", text(R.id.option_5_radiobutton));
		// Reset empties the stored option id, and the cell takes index 2, the same as a skipped
		// question.
		click(R.id.question_reset_button);
		assertEquals("", row(db, "103", 10));
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[2], cellColor(2));
	}

	@Test
	public void aMissingTestFileClosesTheScreen() throws Exception
	{
		// No fixture is written here, so there is no jsonData.xdata; the screen finishes itself
		// and shows a toast.
		open(OfflineTestFixture.intent(context, "0", false));
		assertTrue(activity.isFinishing());
		assertEquals("Test file not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paletteOpensAndCloses() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		View pallette = activity.findViewById(R.id.question_pallette);
		assertEquals(View.GONE, pallette.getVisibility());
		// The open button hides itself while the palette shows, and the close button reverses
		// both.
		click(R.id.pallette_open_btn);
		assertEquals(View.VISIBLE, pallette.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pallette_open_btn).getVisibility());
		click(R.id.pallete_close_btn);
		// The clock is advanced a second before the hidden palette is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, pallette.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pallette_open_btn).getVisibility());
	}

	@Test
	public void bookmarkIconAddsAndRemovesTheQuestion() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		DatabaseHandler db = new DatabaseHandler(context);
		// The icon toggles. The first click stores 101 with state "green", its text, the text of
		// its right option and its explanation; the second click sets the state back to empty.
		click(R.id.question_no_bookmark);
		assertEquals("Question is added to Bookmark", ShadowToast.getTextOfLatestToast());
		assertEquals("green", db.getBookmarkState("101"));
		assertEquals("x2 + H2O = ?", db.getQuestionName("101"));
		assertEquals("Option 2 of 101", db.getRightOption("101"));
		Cursor c = db.getBookmarkList();
		c.moveToFirst();
		// ques_number is the test-wide number as text, and ans_exp_img_height is the "0" given in
		// the fixture's explanation.
		assertEquals("1", c.getString(c.getColumnIndex("ques_number")));
		assertEquals("Explained 101", c.getString(c.getColumnIndex("answer_explaination")));
		assertEquals("0", c.getString(c.getColumnIndex("ans_exp_img_height")));
		click(R.id.question_no_bookmark);
		assertEquals("", db.getBookmarkState("101"));
	}

	@Test
	public void richTextShowsItsRaisedAndLoweredParts() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		// Super and Sub runs become SuperscriptSpan and SubscriptSpan: 101's text has one of each,
		// and the Sub run in option 4 gives a single SubscriptSpan.
		Spanned question = (Spanned) ((TextView) ((ViewGroup) activity.findViewById(R.id.question_content_layout))
				.getChildAt(0)).getText();
		assertEquals(1, question.getSpans(0, question.length(), SuperscriptSpan.class).length);
		assertEquals(1, question.getSpans(0, question.length(), SubscriptSpan.class).length);
		Spanned option = (Spanned) ((TextView) activity.findViewById(R.id.option_4_radiobutton)).getText();
		assertEquals(1, option.getSpans(0, option.length(), SubscriptSpan.class).length);
	}

	@Test
	public void aBookmarkAfterAResetHoldsTheAnswerOfItsOwnQuestion() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		// Resets 101 and then moves to Physics: a bookmark on 201 must still carry 201's own right
		// option (3) and explanation.
		click(R.id.question_reset_button);
		((ViewGroup) activity.findViewById(R.id.question_test_sujects)).getChildAt(1)
				.findViewById(R.id.subject_name_button).performClick();
		click(R.id.question_no_bookmark);
		DatabaseHandler db = new DatabaseHandler(context);
		assertEquals("Option 3 of 201", db.getRightOption("201"));
		assertEquals("Explained 201", db.getAnswerExplanation("201"));
	}

	@Test
	public void backSavesTimeLeftAndReopeningResumesWithAnswers() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		answer(2);
		// After 101 is saved and 100 s pass, back stores the time left: 600 − 100 = 500, with 498
		// allowed for ticks around the clicks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		click(R.id.question_back_button);
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownloadsDetailsActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		Cursor c = new TestDBHelper(context).getTest(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		// Column 1 of the getTest row is the time left as text.
		int left = Integer.parseInt(c.getString(1));
		assertTrue("" + left, left <= 500 && left >= 498);

		// The list is built from the intent the back button sent; its item click passes the saved
		// time on unchanged.
		DownloadsDetailsActivity list = Robolectric.buildActivity(DownloadsDetailsActivity.class, back).setup().get();
		((ListView) list.findViewById(R.id.downloads_listview)).performItemClick(null, 0, 0);
		Intent again = shadowOf(list).getNextStartedActivity();
		assertEquals("" + left, again.getStringExtra("time_left"));
		open(again);
		// The screen resumes from the saved time: about 500 s shows as 00:08:20.
		assertTrue(text(R.id.test_time_textview).startsWith("Time: 00:08:"));
		// The saved answer comes back: option 2 is checked, cell 0 is answered and the row still
		// holds 1012.
		assertTrue(((RadioButton) activity.findViewById(R.id.option_2_radiobutton)).isChecked());
		assertEquals(QuestionDetailAdapter.STATUS_COLORS[0], cellColor(0));
		assertEquals("1012", row(new DatabaseHandler(context), "101", 10));

		// home saves the time too and, with no stored student, goes to sign-up
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		click(R.id.question_home_button);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), home.getComponent().getClassName());
		// With no stored student, home goes to the login container with frag_id 8, the same target
		// as the home screen's sign-up.
		assertEquals(8, home.getIntExtra("frag_id", 0));
		c = new TestDBHelper(context).getTest(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		// Home also saves the time, so after 10 more seconds the stored value is below the one
		// saved on back.
		assertTrue(Integer.parseInt(c.getString(1)) < left);
	}

	/**
	 * 101 right (Easy 4), 102 wrong (Medium -0.5), 103 wrong (Hard -1), 201 not attempted (Easy),
	 * 202 right (Hard 2).
	 */
	@Test
	public void submitWritesResultsAndOpensTheResultScreen() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		// Answers go in test order: 2 for 101 (right), 2 for 102 (right is 1), 1 for 103 (right is
		// 4), a skip for 201, and 1 for 202 (right).
		answer(2);
		answer(2);
		answer(1);
		click(R.id.question_skip_button);
		answer(1);
		click(R.id.question_submit_button);
		// Submit opens the result screen from another thread, so the helper polls for it.
		Intent result = waitForResultScreen();
		assertEquals("5", result.getStringExtra("total_ques"));
		// The skipped question counts as not attempted: 4 of 5 attempted, 2 right and 2 wrong.
		assertEquals("4", result.getStringExtra("attempted"));
		assertEquals("1", result.getStringExtra("notAttempted"));
		assertEquals("2", result.getStringExtra("correct_answer"));
		assertEquals("2", result.getStringExtra("incorrect_answer"));
		assertEquals(5, result.getStringArrayListExtra("question_time").size());

		DatabaseHandler db = new DatabaseHandler(context);
		Cursor c = db.getOfflineSectionPerformance(OfflineTestFixture.TEST_ID);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Columns 3 to 5 of each section row hold the name, the marks gained and the total. Maths
		// gives 4 − 0.5 − 1.0 = 2.5 out of 4 + 2 + 4 = 10.
		assertEquals("Maths 2.5 10", c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
		c.moveToNext();
		assertEquals("Physics 2.0 3", c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
		c = db.getOfflineDifficulty(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		// Marks by difficulty, own and then total. Easy is 4 (201 unattempted), Medium −0.5, and
		// Hard −1 + 2 = 1.0; the totals are Easy 4 + 1.5 = 5.5, Medium 2 and Hard 4 + 2 = 6.
		assertEquals("4.0 -0.5 1.0 5.5 2.0 6.0", c.getString(c.getColumnIndex("my_marks_easy")) + " "
				+ c.getString(c.getColumnIndex("my_marks_medium")) + " " + c.getString(c.getColumnIndex("my_marks_hard")) + " "
				+ c.getString(c.getColumnIndex("total_marks_easy")) + " " + c.getString(c.getColumnIndex("total_marks_medium"))
				+ " " + c.getString(c.getColumnIndex("total_marks_hard")));
		c = db.getNegativeMarking(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		// Marks lost by difficulty: none for Easy, 0.5 for Medium (102) and 1.0 for Hard (103).
		assertEquals("0.0 0.5 1.0", c.getString(3) + " " + c.getString(4) + " " + c.getString(5));

		c = new TestDBHelper(context).getTest(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		// After submit, the status column reads "c" and column 2 is no longer empty.
		assertEquals("c", c.getString(0));
		assertFalse(c.getString(2).isEmpty());
		String saved = new String(Files.readAllBytes(new File(context.getFilesDir(),
				"DownloadedTestsList/careerlauncher/7001/offline_result.xdata").toPath()));
		// The result file lists the answers by section, starting with section 11 and 101's chosen
		// 1012.
		assertTrue(saved, saved.startsWith("{'sections':[{'section_id':11,'questions':[{'question_id':'101','option_choose':'1012','option_sno':'1'"));
		assertTrue(saved, saved.endsWith("'Next_Given_Question_id':'203'}]}]}"));
	}

	@Test
	public void timerRunningOutSubmits() throws Exception
	{
		OfflineTestFixture.write(context, false);
		open(OfflineTestFixture.intent(context, "0", false));
		answer(2);
		// 601 s runs past the 600 s limit, so the timer submits on its own; only 101 was answered,
		// which leaves 4 not attempted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
		Intent result = waitForResultScreen();
		assertEquals("1", result.getStringExtra("correct_answer"));
		assertEquals("4", result.getStringExtra("notAttempted"));
		Cursor c = new TestDBHelper(context).getTest(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		assertEquals("c", c.getString(0));
	}

	@Test
	public void withRemovableSdCardTheTestRunsOnTheCard() throws Exception
	{
		// Mounted removable external storage makes FragmentUtils report an SD card, and the
		// fixture is then written under the card path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		assertTrue(FragmentUtils.getSdCardState());
		OfflineTestFixture.write(context, true);
		// A list opened with isSDCARD true passes the flag on to the question screen.
		Intent intent = new Intent(context, DownloadsDetailsActivity.class).putExtra("isSDCARD", true);
		DownloadsDetailsActivity list = Robolectric.buildActivity(DownloadsDetailsActivity.class, intent).setup().get();
		((ListView) list.findViewById(R.id.downloads_listview)).performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertTrue(opened.getBooleanExtra("isSDCARD", false));
		open(opened);
		answer(2);
		assertEquals(new File(FragmentUtils.getSdcardPath(context), "DownloadedTestsList/careerlauncher/7001/q102.png").getPath(),
				imagePath((ViewGroup) activity.findViewById(R.id.question_content_layout)));
		click(R.id.question_submit_button);
		assertEquals("1", waitForResultScreen().getStringExtra("correct_answer"));

		// Answers go to DatabaseHandlerSD and the test row to TestDBHelperSD, while the internal
		// DatabaseHandler holds no row for this test.
		assertEquals("1012", row(new DatabaseHandlerSD(context), "101", 10));
		Contact contact = new Contact();
		contact.setTestId(OfflineTestFixture.TEST_ID);
		assertEquals(0, new DatabaseHandler(context).getContactsCount(contact));
		Cursor c = new TestDBHelperSD(context).getTest(OfflineTestFixture.TEST_ID);
		c.moveToFirst();
		assertEquals("c", c.getString(0));
		assertTrue(new File(FragmentUtils.getSdcardPath(context), "DownloadedTestsList/careerlauncher/7001/offline_result.xdata").exists());
	}

	private OfflineQuestionActivity open(Intent intent) throws Exception
	{
		// Stores the opened activity in the field that every other helper reads.
		return activity = OfflineTestFixture.open(intent);
	}

	private void click(int id)
	{
		activity.findViewById(id).performClick();
		// Runs the posted work so the click's effects are visible before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * option is 1-based and has to be 1 to 4, the four buttons in the array.
	 */
	private void answer(int option)
	{
		((RadioButton) activity.findViewById(new int[] { R.id.option_1_radiobutton, R.id.option_2_radiobutton,
				R.id.option_3_radiobutton, R.id.option_4_radiobutton }[option - 1])).setChecked(true);
		click(R.id.question_save_next_button);
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private GridView palette()
	{
		return (GridView) activity.findViewById(R.id.question_status_gridView);
	}

	/** The colour of palette cell position, as the grid would draw it. */
	private int cellColor(int position)
	{
		View cell = palette().getAdapter().getView(position, null, palette());
		// Builds the cell the way the grid would and reads its background, which has to be a
		// ColorDrawable.
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	/** The file the question image was decoded from. */
	private String imagePath(ViewGroup content)
	{
		// The image is the content layout's second child; Robolectric's shadow bitmap records the
		// path it was decoded from.
		return shadowOf(((BitmapDrawable) ((ImageView) content.getChildAt(1)).getDrawable()).getBitmap()).getCreatedFromPath();
	}

	/** Column of the stored row of a question (getOptionChoose positions). */
	private String row(DatabaseHandler db, String questionId, int column)
	{
		// The column numbers the tests pass are positions in this cursor, read from its first row.
		Cursor c = db.getOptionChoose(questionId);
		c.moveToFirst();
		return c.getString(column);
	}

	private Intent waitForResultScreen() throws Exception
	{
		// The fixture waits for request code 0; this helper also checks that the intent is for the
		// result activity.
		Intent result = OfflineTestFixture.waitForResultScreen(activity);
		assertEquals(OfflineViewResultActivity.class.getName(), result.getComponent().getClassName());
		return result;
	}
}
