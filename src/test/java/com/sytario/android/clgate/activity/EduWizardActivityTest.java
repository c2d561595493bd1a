/*
 * Checks the home screen in Robolectric in two states. With no student id in shared preferences,
 * only sign-up is offered and it opens the login container. With a stored id, that id ends up in
 * StudentInfo, sign-up is hidden and each entry button opens its own screen. The click helper is
 * shared by both tests.
 */
package com.sytario.android.clgate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sytario.android.clgate.R;
import com.sytario.android.utils.StudentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EduWizardActivityTest
{
	/**
	 * performClick runs the listener whatever the view's visibility, so the visibility assertion
	 * is what proves a user could reach the button. getNextStartedActivity takes the intent off
	 * the queue, so each call sees only the activity started since the previous one.
	 */
	private Intent click(Activity home, int id)
	{
		Button button = (Button) home.findViewById(id);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void withoutStoredStudentOnlySignUpIsOfferedAndOpensLogin()
	{
		Activity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();

		assertEquals("", StudentInfo.getUSER_ID());
		assertEquals(View.GONE, home.findViewById(R.id.home_my_tests).getVisibility());
		Intent signUp = click(home, R.id.home_sign_up);
		assertEquals(LoginContainer.class.getName(), signUp.getComponent().getClassName());
		// The test pins the frag_id the container receives: 8 for sign-up.
		assertEquals(8, signUp.getIntExtra("frag_id", 0));
	}

	@Test
	public void storedStudentIsSetAndEachEntryOpensItsScreen()
	{
		Context app = RuntimeEnvironment.getApplication();
		// setup() runs the whole start-up, so the preference has to be committed before the
		// activity is built for the id to be picked up.
		app.getSharedPreferences(app.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE)
				.edit().putString(app.getString(R.string.Pref_stuID_Key), "7").commit();
		Activity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();

		assertEquals("7", StudentInfo.getUSER_ID());
		assertEquals(View.GONE, home.findViewById(R.id.home_sign_up).getVisibility());

		Intent profile = click(home, R.id.home_my_profile);
		assertEquals(EduwizardsContainer.class.getName(), profile.getComponent().getClassName());
		// Profile and bookmarks both open EduwizardsContainer and differ only by frag_id, 1 and 2.
		assertEquals(1, profile.getIntExtra("frag_id", 0));
		Intent bookmarks = click(home, R.id.home_my_bookmarks);
		assertEquals(EduwizardsContainer.class.getName(), bookmarks.getComponent().getClassName());
		assertEquals(2, bookmarks.getIntExtra("frag_id", 0));
		Intent downloads = click(home, R.id.home_downloaded_tests);
		assertEquals(DownloadsDetailsActivity.class.getName(), downloads.getComponent().getClassName());
		// hasExtra makes the extra's presence part of the check; the false value marks the
		// internal-storage list rather than the SD card.
		assertTrue(downloads.hasExtra("isSDCARD"));
		assertFalse(downloads.getBooleanExtra("isSDCARD", true));
		Intent myTests = click(home, R.id.home_my_tests);
		assertEquals(MyTestDetailsActivity.class.getName(), myTests.getComponent().getClassName());
	}
}
