/*
 * Tests MyProfileFragment in two hosts: LoginContainer with frag_id 8 shows it as the sign-up
 * form, and EduwizardsContainer with frag_id 1 shows it as the profile of the student id stored in
 * shared preferences. A local exam web service on port 8585 is started before and stopped after
 * each test. It serves the state, city and discipline lists and the stored students, and it
 * records sign-ups, edits and uploaded images so the tests can read them back. Service calls
 * finish off the main thread, so waitFor polls a condition while advancing the main looper. The
 * form is filled through its own widgets, including the date dialog and the multi-choice exam
 * dialog, so validation and request building run as they do for a user.
 */
package com.sytario.android.clgate.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.EduWizardActivity;
import com.sytario.android.clgate.activity.EduwizardsContainer;
import com.sytario.android.clgate.activity.LoginContainer;
import com.sytario.android.clgate.activity.MultiSelectionSpinner;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;

import com.sytario.android.clgate.services.CallServiceAsync;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ExamWebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest
{
	private ExamWebServiceStandIn server;
	/**
	 * Set by open or openProfileOf; view, type and pick read it, so one of those must run first.
	 */
	private FragmentActivity activity;

	@Before
	public void startServer() throws Exception
	{
		server = ExamWebServiceStandIn.start(8585);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception
	{
		// At most 250 rounds; each sleeps 20 ms and moves the main looper clock on by 50 ms, so
		// delayed posts also run, up to about five seconds of real time and 12.5 seconds of looper
		// time.
		for (int i = 0; i < 250 && !done.call(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Called once more after the loop, so a condition met on the last round still passes.
		assertTrue("timed out", done.call());
	}

	private View view(int id)
	{
		return activity.findViewById(id);
	}

	private void type(int id, String text)
	{
		((EditText) view(id)).setText(text);
	}

	private void pick(int spinnerId, String item)
	{
		Spinner spinner = (Spinner) view(spinnerId);
		// Selects every position whose item equals the text; with no match the selection is left
		// as it was.
		for (int i = 0; i < spinner.getCount(); i++)
		{
			if (spinner.getItemAtPosition(i).equals(item))
			{
				spinner.setSelection(i);
			}
		}
		// Runs the selection listeners; picking a state changes the city list, which is why the
		// city spinner has three entries after Maharashtra is picked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void toastSays(final String text) throws Exception
	{
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				// String.valueOf turns a missing toast into "null", so contains works before any
				// toast is shown.
				return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
			}
		});
	}

	private static File picture(String name) throws Exception
	{
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		// An 8 by 8 bitmap saved as a lossless PNG, small enough to load as a drawable.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private void openSignUp() throws Exception
	{
		open(LoginContainer.class, 8);
	}

	/** Opens the form in that host with no student stored and waits for its lists. */
	private void open(Class<? extends FragmentActivity> host, int fragId) throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
		intent.putExtra("frag_id", fragId);
		activity = Robolectric.buildActivity(host, intent).setup().get();
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				DatabaseHandler db = new DatabaseHandler(activity);
				// The negation treats a false result from checkCityTableSize as the city table
				// being filled.
				boolean citiesStored = !db.checkCityTableSize();
				db.close();
				// The form is ready once the cities are stored and the state spinner holds its
				// four entries.
				return citiesStored && ((Spinner) view(R.id.myprofile_state_spinner)).getCount() == 4;
			}
		});
	}

	/** Stores the student as signed up and opens the profile screen. */
	private void openProfileOf(String userId)
	{
		Context app = RuntimeEnvironment.getApplication();
		// commit writes at once, so the student id is stored before the activity starts and reads
		// it.
		app.getSharedPreferences(app.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE).edit()
				.putString(app.getString(R.string.Pref_stuID_Key), userId).commit();
		activity = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent(app, EduwizardsContainer.class).putExtra("frag_id", 1)).setup().get();
	}

	/** Fills the sign-up form the way a user does, ending with the given e-mail. */
	private void fillSignUp(String email) throws Exception
	{
		type(R.id.myprofile_name_box, "Neha Kulkarni");
		type(R.id.myprofile_mobile_box, "9000000009");
		view(R.id.myprofile_date_box).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so month 0 is January; the box then shows
		// day-month-year with two-digit day and month.
		date.updateDate(1997, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pick(R.id.myprofile_gender_spinner, "Female");
		// State is picked before city because choosing the state fills the city list.
		pick(R.id.myprofile_state_spinner, "Maharashtra");
		pick(R.id.myprofile_city_spinner, "Pune");
		pick(R.id.myprofile_dicipline_spinner, "Electrical Engineering");
		view(R.id.mySpinner_exam_planning).performClick();
		ShadowAlertDialog exams = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Items 0 and 3 of the exam list; the selection reads back joined by ", " as "GATE,
		// UPSC-ES".
		exams.clickOnItem(0);
		exams.clickOnItem(3);
		type(R.id.college_name, "Deccan College");
		type(R.id.myprofile_username_box, email);
		type(R.id.myprofile_password_box, "neha123");
		type(R.id.myprofile_confirm_password_box, "neha123");
	}

	@Test
	public void signUpFillsTheListsAndRegistersTheStudent() throws Exception
	{
		openSignUp();
		Spinner discipline = (Spinner) view(R.id.myprofile_dicipline_spinner);
		assertEquals(4, discipline.getCount());
		assertEquals("Computer Science", discipline.getItemAtPosition(1));

		fillSignUp("neha@example.com");
		assertEquals("05-01-1997", ((EditText) view(R.id.myprofile_date_box)).getText().toString());
		assertEquals(3, ((Spinner) view(R.id.myprofile_city_spinner)).getCount());
		assertEquals("GATE, UPSC-ES", ((MultiSelectionSpinner) view(R.id.mySpinner_exam_planning))
				.getSelectedItemsAsString());
		view(R.id.myprofile_save_btn).performClick();
		// Saving calls the service in the background, so the test waits for its reply toast.
		toastSays("Registration successful");

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), next.getComponent().getClassName());
		assertEquals(8, next.getIntExtra("frag_id", 0));
		JsonObject student = server.studentByEmail("neha@example.com");
		assertEquals("Neha Kulkarni", student.get("name").getAsString());
		assertEquals("05-01-1997", student.get("dob").getAsString());
		// The service stores the picked values as ids from the lists it served: Female as "f",
		// Maharashtra as state 2, Pune as city 202, Electrical Engineering as class 9.
		assertEquals("f", student.get("gender").getAsString());
		assertEquals("2", student.get("state_id").getAsString());
		assertEquals("202", student.get("city_id").getAsString());
		assertEquals("9", student.get("class_id").getAsString());
		assertEquals("GATE, UPSC-ES", student.get("exams_planning").getAsString());
		assertEquals("Deccan College", student.get("collegename").getAsString());
		assertEquals("neha123", student.get("password").getAsString());
	}

	private String alertAfterSave()
	{
		view(R.id.myprofile_save_btn).performClick();
		// Validation failures show an AlertDialog synchronously; it is dismissed so the next
		// failure becomes the latest dialog, and its message is still readable from the shadow.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.dismiss();
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void signUpChecksEachFieldAndTheServiceReply() throws Exception
	{
		openSignUp();
		// On an empty form the name is the first field checked.
		assertEquals("Please enter your name", alertAfterSave());

		fillSignUp("neha.example.com");
		// Both an address without @ and one whose domain has no dot are rejected.
		assertEquals("Invalid email address!", alertAfterSave());
		type(R.id.myprofile_username_box, "neha@example");
		assertEquals("Invalid email address!", alertAfterSave());

		type(R.id.myprofile_username_box, "asha@example.com");
		type(R.id.myprofile_confirm_password_box, "neha124");
		view(R.id.myprofile_save_btn).performClick();
		// A mismatched confirmation is reported by toast, shown synchronously, not by alert.
		assertEquals("Password not matched.", ShadowToast.getTextOfLatestToast());

		type(R.id.myprofile_confirm_password_box, "neha123");
		view(R.id.myprofile_save_btn).performClick();
		toastSays("already registered");
		// The e-mail of an already stored student is refused, and the students table still holds
		// two rows.
		assertEquals(2, server.table("students").size());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals("No Internet Connectivity!!! ", alertAfterSave());
	}

	@Test
	public void signUpWithoutThePasswordConfirmationAsksForIt() throws Exception
	{
		openSignUp();
		fillSignUp("neha@example.com");
		// An empty confirmation is caught by the empty-field check, which runs before the mismatch
		// check.
		type(R.id.myprofile_confirm_password_box, "");
		assertEquals("Please confirm password", alertAfterSave());
	}

	@Test
	public void theFormWithoutAStudentInTheProfileHostSendsAnEditAndShowsItsReply() throws Exception
	{
		open(EduwizardsContainer.class, 1);
		fillSignUp("neha@example.com");
		view(R.id.myprofile_save_btn).performClick();
		// In the profile host with no stored student the form sends an edit, which the service
		// refuses, so no student is created for that e-mail.
		toastSays("No student");
		assertNull(server.studentByEmail("neha@example.com"));
	}

	/** The gallery as a content provider: one picture, with its file path in the DATA column. */
	public static class Gallery extends ContentProvider
	{
		/**
		 * Static because Robolectric creates the provider instance; the test sets the file before
		 * the provider is queried.
		 */
		static File picture;

		public boolean onCreate()
		{
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Any query returns one row whose DATA column holds the picture's file path, whatever
			// the uri or projection.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picture.getPath() });
			return cursor;
		}

		public String getType(Uri uri)
		{
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	@Test
	public void aGalleryPhotoShowsInTheFormAndIsUploadedAfterSignUp() throws Exception
	{
		Gallery.picture = picture("me.png");
		Robolectric.setupContentProvider(Gallery.class, "media");
		openSignUp();
		ImageView photo = (ImageView) view(R.id.myprofile_imageview);
		// The first drawable is kept to check by identity that picking a photo replaces it.
		Drawable before = photo.getDrawable();

		photo.performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Camera", ((Button) choice.findViewById(R.id.open_camera_button)).getText().toString());
		assertEquals("Gallery", ((Button) choice.findViewById(R.id.open_gallery_button)).getText().toString());
		// Cancel closes the choice dialog without starting any picker.
		choice.findViewById(R.id.cancel_image_button).performClick();
		assertFalse(choice.isShowing());
		photo.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open_gallery_button).performClick();
		// The Gallery button starts an ACTION_PICK activity for a result.
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Reads of the picked uri return the picture's bytes.
		shadowOf(activity.getContentResolver()).registerInputStream(picked,
				new FileInputStream(Gallery.picture));
		// Delivers the pick result to the activity as if the gallery had returned the uri.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertNotNull(photo.getDrawable());
		assertTrue(photo.getDrawable() != before);

		fillSignUp("ravi@example.com");
		view(R.id.myprofile_save_btn).performClick();
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				// The uploaded image is named after the e-mail plus ".png".
				return server.image("ravi@example.com.png") != null;
			}
		});
		// The upload must carry the file's bytes unchanged.
		assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), server.image("ravi@example.com.png"));
		assertEquals("localhost:8585/jsonapi/images/ravi@example.com.png",
				server.studentByEmail("ravi@example.com").get("stu_image").getAsString());
	}

	@Test
	public void editLoadsTheStudentAndSavesTheChange() throws Exception
	{
		// Uploads a photo for student 1001 first so the profile has one to download; execute runs
		// in the background with the file path as its argument.
		new CallServiceAsync(RuntimeEnvironment.getApplication(), server.baseUrl()
				+ "getImage.php?User_ID=1001&image=asha.png", "asha.png", "none").execute(picture("asha.png")
				.getPath());
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return server.image("asha.png") != null;
			}
		});
		openProfileOf("1001");
		final ImageView photo = (ImageView) view(R.id.myprofile_imageview);
		final Drawable before = photo.getDrawable();
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Waits until both the name and a new photo have been loaded, since they may
				// arrive separately.
				return ((EditText) view(R.id.myprofile_name_box)).getText().toString().equals("Asha Rao")
						&& photo.getDrawable() != before && photo.getDrawable() != null;
			}
		});

		assertEquals("9000000001", ((EditText) view(R.id.myprofile_mobile_box)).getText().toString());
		assertEquals("12-03-1996", ((EditText) view(R.id.myprofile_date_box)).getText().toString());
		assertEquals("Female", ((Spinner) view(R.id.myprofile_gender_spinner)).getSelectedItem());
		assertEquals("Karnataka", ((Spinner) view(R.id.myprofile_state_spinner)).getSelectedItem());
		assertEquals("Bengaluru", ((Spinner) view(R.id.myprofile_city_spinner)).getSelectedItem());
		assertEquals("Computer Science", ((Spinner) view(R.id.myprofile_dicipline_spinner)).getSelectedItem());
		assertEquals("GATE, DRDO", ((MultiSelectionSpinner) view(R.id.mySpinner_exam_planning))
				.getSelectedItemsAsString());
		assertEquals("asha@example.com", ((EditText) view(R.id.myprofile_username_box)).getText().toString());
		assertEquals("asha123", ((EditText) view(R.id.myprofile_password_box)).getText().toString());
		assertEquals("City Engineering College", ((EditText) view(R.id.college_name)).getText().toString());
		// The profile opens read-only: fields disabled and the save button hidden until edit is
		// pressed.
		assertFalse(view(R.id.myprofile_name_box).isEnabled());
		assertEquals(View.GONE, view(R.id.myprofile_save_btn).getVisibility());

		view(R.id.myprofile_edit_btn).performClick();
		assertTrue(view(R.id.myprofile_name_box).isEnabled());
		// In edit mode the e-mail field stays disabled, so the login id cannot be changed.
		assertFalse(view(R.id.myprofile_username_box).isEnabled());
		type(R.id.myprofile_mobile_box, "9000000099");
		// Picking Mysuru is expected to send city id 102.
		pick(R.id.myprofile_city_spinner, "Mysuru");
		view(R.id.myprofile_save_btn).performClick();
		toastSays("Updated successfully");

		assertEquals(EduWizardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A successful update starts the home screen and finishes the profile.
		assertTrue(activity.isFinishing());
		JsonObject student = server.studentByEmail("asha@example.com");
		assertEquals("9000000099", student.get("mobile").getAsString());
		assertEquals("102", student.get("city_id").getAsString());
		assertEquals("City Engineering College", student.get("collegename").getAsString());
	}

	@Test
	public void editKeepsThePhotoPlaceholderOfAStudentWithoutAPhoto() throws Exception
	{
		// Student 1002 has no photo, so the drawable must stay the placeholder set at creation.
		openProfileOf("1002");
		final ImageView photo = (ImageView) view(R.id.myprofile_imageview);
		Drawable placeholder = photo.getDrawable();
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return ((EditText) view(R.id.myprofile_name_box)).getText().toString().equals("Vikram Shah");
			}
		});
		assertNotNull(placeholder);
		assertEquals(placeholder, photo.getDrawable());
	}

	@Test
	public void editLoadsAStudentWhoseCityIsNotStoredYet() throws Exception
	{
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// Stores one city of another state, so the city table is not empty but lacks the student's
		// cities; the city spinner is expected to show its "City" entry.
		db.insertCity("3", "301", "New Delhi");
		db.close();
		openProfileOf("1002");
		waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return "Maharashtra".equals(((Spinner) view(R.id.myprofile_state_spinner)).getSelectedItem());
			}
		});
		assertEquals("City", ((Spinner) view(R.id.myprofile_city_spinner)).getSelectedItem());
	}

	@Test
	public void fieldChecksNameTheFirstEmptyField()
	{
		// A bare fragment is enough, since both checks take only the array of field values.
		MyProfileFragment form = new MyProfileFragment();
		// Messages in field order; sign-up has 12 fields including the exams and college, while
		// edit has 11 with no exams field and different college wording.
		String[] signUp = { "Please enter your name", "Please enter your mobile number",
				"Please enter your date of birth", "Please select gender", "Please select your state",
				"Please select your city", "Please select your discipline", "Please select your Exams Planning",
				"Please enter your email id", "Please enter a password", "Please confirm password", "Please Enter College name" };
		String[] edit = { "Please enter your name", "Please enter your mobile number",
				"Please enter your date of birth", "Please select gender", "Please select your state",
				"Please select your city", "Please select your discipline", "Please enter your email id",
				"Please enter a password", "Please confirm password", "Please enter  college name " };
		// i runs one past the end: filledBut(12, 2) blanks only the third field and expects the
		// date of birth message, while i equal to the length blanks nothing and expects "OK".
		for (int i = 0; i <= signUp.length; i++)
		{
			assertEquals(i == signUp.length ? "OK" : signUp[i], form.checkForEmptyField(filledBut(signUp.length, i)));
		}
		for (int i = 0; i <= edit.length; i++)
		{
			assertEquals(i == edit.length ? "OK" : edit[i], form.checkForEmptyFieldEdit(filledBut(edit.length, i)));
		}
	}

	/**
	 * Returns length copies of "x" with the field at index empty blanked; an index equal to the
	 * length blanks none.
	 */
	private static String[] filledBut(int length, int empty)
	{
		String[] fields = new String[length];
		java.util.Arrays.fill(fields, "x");
		if (empty < length)
		{
			fields[empty] = "";
		}
		return fields;
	}
}
