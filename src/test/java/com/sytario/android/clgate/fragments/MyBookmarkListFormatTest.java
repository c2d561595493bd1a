/*
 * Tests the bookmark list that EduwizardsContainer shows for frag_id 2. Each test writes bookmarks
 * straight into the app database through DatabaseHandler, and for the image question also a PNG
 * under the app files dir, then opens the screen and reads the rows back as flattened text. The
 * rows are checked for their labels and image, a row's question view opens an AlertDialog with the
 * options, the correct-option marker and the explanation, and the delete button removes the row
 * and its table row. noBookmarksGiveAnEmptyList depends on the database holding only what the test
 * itself writes.
 */
package com.sytario.android.clgate.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.EduwizardsContainer;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.pojo.QuestionDetailPOJO;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyBookmarkListFormatTest
{
	/** Stores a bookmark the way OfflineQuestionActivity and the result page do. */
	private static void bookmark(String quesId, String number, String type, String name, String subject,
			String width, String height, String rightOpt, String explanation)
	{
		// Every field the list and dialog read is filled; the four option texts come from the
		// subject, so Mathematics gives "Mathematics A" to "Mathematics D".
		QuestionDetailPOJO qdp = new QuestionDetailPOJO();
		qdp.setBookmark_id("B" + quesId);
		qdp.setQuestionId(quesId);
		qdp.setQues_type(type);
		qdp.setQues_name(name);
		qdp.setSubject(subject);
		qdp.setQues_number(number);
		qdp.setOpt_1(subject + " A");
		qdp.setOpt_2(subject + " B");
		qdp.setOpt_3(subject + " C");
		qdp.setOpt_4(subject + " D");
		qdp.setOpt_11("text");
		qdp.setOpt_22("text");
		qdp.setOpt_33("text");
		qdp.setOpt_44("text");
		// The right option is a 1-based number: "2" makes dia_correct_img2 visible in the dialog
		// and "4" makes dia_correct_img4 visible.
		qdp.setRight_opt(rightOpt);
		qdp.setAnswer_explaination(explanation);
		qdp.setAnswer_explaination_type("text");
		// Width and height are null for text questions; the image question passes 40 and 20, the
		// size of the bitmap written in twoBookmarks.
		qdp.setImg_width(width);
		qdp.setImg_height(height);
		qdp.setBookmark_state("green");
		qdp.setBookmark_date("12/05/24");
		// Test id 701 matches the last folder of DownloadedTestsList/careerlauncher/701, where the
		// question image is written.
		qdp.setTest_id("701");
		// Each insert opens and closes its own handler.
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.open();
		db.insertBookmarkDetail(qdp);
		db.close();
	}

	private static void twoBookmarks() throws Exception
	{
		bookmark("11", "3", "text", "What is 2 + 2?", "Mathematics", null, null, "2", "Add them.");
		// An image question whose name is a URL ending in q5.png, the same file name written
		// below; the row and dialog are expected to show a picture 40 wide, the bitmap's width.
		bookmark("12", "5", "image", "http://tests.example/testengine/images/questions/provider/q5.png",
				"Physics", "40", "20", "4", "Ohm's law.");
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(),
				"DownloadedTestsList/careerlauncher/701");
		// mkdirs creates every missing folder on the path.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "q5.png"));
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static ListView openBookmarks()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EduwizardsContainer.class);
		intent.putExtra("frag_id", 2);
		EduwizardsContainer activity = Robolectric.buildActivity(EduwizardsContainer.class, intent).setup()
				.get();
		// Runs work posted to the main thread so the list has its adapter and rows before the test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) activity.findViewById(R.id.bookmarklistLayout);
	}

	private static String texts(View view)
	{
		// Flattens a view tree to text: each TextView adds its text plus "|", groups recurse in
		// child order, and any other view adds nothing; two TextViews reading A and B give "A|B|".
		if (view instanceof TextView)
		{
			return ((TextView) view).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void listsARowPerBookmarkWithNumberQuestionSubjectAndDate() throws Exception
	{
		twoBookmarks();
		ListView list = openBookmarks();

		// getChildCount counts the row views the list has laid out, which is both bookmarks here.
		assertEquals(2, list.getChildCount());
		String first = texts(list.getChildAt(0));
		assertTrue(first, first.contains("Question : 3|"));
		assertTrue(first, first.contains("What is 2 + 2?|"));
		// Matching subject and date as one string also checks that they are neighbouring TextViews
		// in that order.
		assertTrue(first, first.contains("Subject : Mathematics|Date : 12/05/24|"));
		View second = list.getChildAt(1);
		assertTrue(texts(second), texts(second).contains("Question : 5|"));
		assertTrue(texts(second).contains("Subject : Physics|"));
		// For an image question the first child of questionView is an ImageView, not a TextView.
		ViewGroup question = (ViewGroup) second.findViewById(R.id.questionView);
		ImageView image = (ImageView) question.getChildAt(0);
		assertEquals(40, image.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void eachRowShowsItsQuestionSubjectAndDateOnce() throws Exception
	{
		twoBookmarks();
		View row = openBookmarks().getChildAt(1);
		// Exact counts catch a row that adds its question or its subject and date views again when
		// it is bound.
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.questionView)).getChildCount());
		assertEquals(2, ((ViewGroup) row.findViewById(R.id.sujectDateView)).getChildCount());
	}

	@Test
	public void choosingARowShowsTheQuestionWithTheCorrectOptionMarkedUntilClosed() throws Exception
	{
		twoBookmarks();
		ListView list = openBookmarks();

		// Clicking the question view, not the row, opens the dialog; getLatestDialog returns the
		// newest one shown.
		list.getChildAt(0).findViewById(R.id.questionView).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("What is 2 + 2?|", texts(dialog.findViewById(R.id.dialog_question_content_layout)));
		assertEquals("Mathematics A", ((TextView) dialog.findViewById(R.id.dia_option_1_text)).getText().toString());
		assertEquals("Mathematics D", ((TextView) dialog.findViewById(R.id.dia_option_4_text)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_correct_img2).getVisibility());
		// Wrong options are INVISIBLE rather than GONE, so they keep their space.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dia_correct_img1).getVisibility());
		assertEquals("Add them.|", texts(dialog.findViewById(R.id.dialog_explanation_layout)));
		dialog.findViewById(R.id.dialog_close).performClick();
		assertFalse(dialog.isShowing());

		list.getChildAt(1).findViewById(R.id.questionView).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ImageView image = (ImageView) ((LinearLayout) dialog.findViewById(R.id.dialog_question_content_layout))
				.getChildAt(0);
		assertEquals(40, image.getDrawable().getIntrinsicWidth());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_correct_img4).getVisibility());
	}

	@Test
	public void deleteRemovesTheRowAndItsTableRowAndLaterRowsStillOpen() throws Exception
	{
		twoBookmarks();
		// A third bookmark ensures that, after the first row is deleted, position 1 holds a later
		// bookmark, showing that the rows' click handlers follow the new positions.
		bookmark("13", "7", "text", "Unit of force?", "Physics", null, null, "1", "Newton.");
		ListView list = openBookmarks();

		list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
		// Lets the deletion's list refresh run before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, list.getChildCount());
		assertTrue(texts(list.getChildAt(0)).contains("Question : 5|"));
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		Cursor c = db.getBookmarkList();
		assertEquals(2, c.getCount());
		c.close();
		// The deleted question's bookmark state reads back as an empty string.
		assertEquals("", db.getBookmarkState("11"));
		db.close();
		// After the delete, position 1 is question 13, whose right option "1" marks
		// dia_correct_img1.
		list.getChildAt(1).findViewById(R.id.questionView).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Unit of force?|", texts(dialog.findViewById(R.id.dialog_question_content_layout)));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_correct_img1).getVisibility());
	}

	@Test
	public void noBookmarksGiveAnEmptyList()
	{
		ListView list = openBookmarks();
		// The adapter is set even when there are no bookmarks, so getAdapter is not null.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, list.getChildCount());
	}
}
