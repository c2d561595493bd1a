package com.sytario.android.clgate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytario.android.clgate.activity.EduWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExamWebServiceStandIn;

/**
 * Starts the app in Robolectric at its launcher, with the web service stand-in listening, and prints
 * what the home screen shows. Not part of the test suite: run it by name (see README).
 * -Dstudent=ID starts as that signed-up student.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		ExamWebServiceStandIn server = ExamWebServiceStandIn.start(8585);
		try
		{
			String student = System.getProperty("student", "");
			Context app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences(app.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE)
					.edit().putString(app.getString(R.string.Pref_stuID_Key), student).commit();
			Activity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
			System.out.println("== " + app.getString(R.string.app_name) + ": "
					+ home.getClass().getSimpleName() + " (web service stand-in at "
					+ server.baseUrl() + ")");
			print(home.getWindow().getDecorView());
		}
		finally
		{
			server.stop();
		}
	}

	private void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView)
		{
			System.out.println("[" + view.getClass().getSimpleName() + "] "
					+ ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
