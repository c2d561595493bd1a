/*
 * Hosts MyProfileFragment for signing up and closes itself when the fragment reports success
 * through onSignUpSuccessfull.
 */
package com.sytario.android.clgate.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.fragments.MyProfileFragment;

/**
 * Hosts MyProfileFragment for signing a new student up.
 */
public class LoginContainer extends FragmentActivity implements
		MyProfileFragment.OnSignUpSuccessfull
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_container);
		// Adds the fragment only on first creation; after a recreation the fragment manager
		// restores it, and adding again would stack a second copy.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction()
					.add(R.id.login_fragment_container, new MyProfileFragment())
					.commit();
		}
	}

	@Override
	public void onSignUpSuccessfull()
	{
		// Finishing returns to whatever screen started this one.
		finish();
	}
}
