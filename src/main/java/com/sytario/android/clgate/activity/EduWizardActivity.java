/*
 * A home screen that shows either a sign-up button or four buttons for the student's own screens,
 * depending on whether a student id is stored in shared preferences. onResume rereads that id each
 * time, copies it into StudentInfo and switches visibility. onClick finds the target by comparing
 * the clicked view with the stored buttons, and adds the extra that the target reads: "frag_id" or
 * "isSDCARD".
 */
package com.sytario.android.clgate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytario.android.clgate.R;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

/**
 * Home screen and launcher: sign-up while no student is stored, else the student's screens.
 */
public class EduWizardActivity extends Activity implements View.OnClickListener
{
	/**
	 * Values sent as "frag_id"; they must match what the receiving container checks, e.g.
	 * EduwizardsContainer treats 1 as the profile and 2 as the bookmarks.
	 */
	private static final int	EDIT_PROFILE	= 1;
	private static final int	BOOKMARKS		= 2;
	private static final int	LOGIN_FRAGMENT	= 8;

	private Button	signUpButton, profileButton, bookmarksButton, downloadsButton,
			myTestsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eduwizard_home);

		signUpButton = (Button) findViewById(R.id.home_sign_up);
		profileButton = (Button) findViewById(R.id.home_my_profile);
		bookmarksButton = (Button) findViewById(R.id.home_my_bookmarks);
		downloadsButton = (Button) findViewById(R.id.home_downloaded_tests);
		myTestsButton = (Button) findViewById(R.id.home_my_tests);

		signUpButton.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		bookmarksButton.setOnClickListener(this);
		downloadsButton.setOnClickListener(this);
		myTestsButton.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The student may have signed up since this screen was made
		String userId = getSharedPreferences(getString(R.string.MY_PREFRENCE),
				MODE_PRIVATE).getString(getString(R.string.Pref_stuID_Key), "");
		// Copied on every resume, so StudentInfo holds the stored id, or "" when none is stored,
		// before any student screen is opened from here.
		StudentInfo.setUSER_ID(userId);

		// The empty default returned when the key is absent counts as not signed up.
		boolean signedUp = userId.length() > 0;
		signUpButton.setVisibility(signedUp ? View.GONE : View.VISIBLE);
		// The four student buttons always share one visibility, the opposite of the sign-up
		// button's.
		int studentScreens = signedUp ? View.VISIBLE : View.GONE;
		profileButton.setVisibility(studentScreens);
		bookmarksButton.setVisibility(studentScreens);
		downloadsButton.setVisibility(studentScreens);
		myTestsButton.setVisibility(studentScreens);
	}

	@Override
	public void onClick(View view)
	{
		Intent intent;
		if (view == signUpButton)
		{
			intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", LOGIN_FRAGMENT);
		}
		else if (view == profileButton)
		{
			intent = new Intent(this, EduwizardsContainer.class);
			intent.putExtra("frag_id", EDIT_PROFILE);
		}
		else if (view == bookmarksButton)
		{
			intent = new Intent(this, EduwizardsContainer.class);
			intent.putExtra("frag_id", BOOKMARKS);
		}
		else if (view == downloadsButton)
		{
			intent = new Intent(this, DownloadsDetailsActivity.class);
			// The SD card state is read at click time, so the downloads list uses the storage in
			// effect now.
			intent.putExtra("isSDCARD", FragmentUtils.getSdCardState());
		}
		else
		{
			// Any view that reaches this branch is myTestsButton, the only other button given this
			// listener.
			intent = new Intent(this, MyTestDetailsActivity.class);
		}
		startActivity(intent);
	}
}
