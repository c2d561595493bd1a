package com.sytario.android.clgate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.fragments.MyBookmarkListFormat;
import com.sytario.android.clgate.fragments.MyProfileFragment;

/**
 * Hosts the student's own screens, chosen by the int extra "frag_id": 1 edits the profile, 2 lists
 * the bookmarks. MyProfileFragment edits only inside a host of this name.
 */
public class EduwizardsContainer extends FragmentActivity implements
		MyProfileFragment.OnSignUpSuccessfull
{
	private static final int	EDIT_PROFILE	= 1;
	private static final int	BOOKMARKS		= 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eduwizards_container);
		if (savedInstanceState == null)
		{
			int fragId = getIntent().getIntExtra("frag_id", EDIT_PROFILE);
			Fragment fragment = fragId == BOOKMARKS ? new MyBookmarkListFormat()
					: new MyProfileFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.eduwizards_fragment_container, fragment).commit();
		}
	}

	@Override
	public void onSignUpSuccessfull()
	{
		// MyProfileFragment itself goes home and finishes this screen after an update
	}
}
