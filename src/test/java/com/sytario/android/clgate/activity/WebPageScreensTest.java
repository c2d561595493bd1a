/*
 * Checks three web-page screens under Robolectric: WebViewActivity picks a purchase URL from
 * StudentInfo by which extra it receives, WebviewInstructionActivity shows buying instructions for
 * a package id and forwards to WebViewActivity, and WebViewTestDetailsActivity loads the URL
 * passed in its extra. Each screen is built with one string extra and then run through the same
 * home and back button check. Robolectric's WebView only records the URL given to it, so no page
 * is fetched and no server is needed.
 */
package com.sytario.android.clgate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytario.android.clgate.R;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageScreensTest
{
	/**
	 * Prefix for the URLs handed to the screens; they are only compared, never opened.
	 */
	private static final String	PAGE	= "http://localhost:8585/";

	private static Intent intent(Class<?> screen, String key, String value)
	{
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
	}

	private static String loaded(Activity activity, int webViewId)
	{
		// Returns the last URL passed to the WebView with that id, or null if none was loaded.
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	/** Home opens the home screen, back closes the screen. */
	private static void assertHomeAndBack(Activity activity)
	{
		activity.findViewById(R.id.onln_packages_home_button_web).performClick();
		assertEquals(EduWizardActivity.class.getName(), shadowOf(activity)
				.getNextStartedActivity().getComponent().getClassName());
		// Home starts the home screen without finishing this one; only back finishes it.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.onln_packages_back_button_web).performClick();
		assertTrue(activity.isFinishing());
	}

	private static String link(Activity activity, int textViewId)
	{
		Spanned text = (Spanned) ((TextView) activity.findViewById(textViewId)).getText();
		// Takes the first URLSpan in the view's text; the text must be Spanned with at least one
		// link, or the cast or the array index fails.
		return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
	}

	@Test
	public void purchasePageLoadsTheUrlOfEachKind()
	{
		StudentInfo.setBuyOnlineTest(PAGE + "buy?kind=vd");
		StudentInfo.setBuyOnlineCdtest(PAGE + "buy?kind=cd");
		StudentInfo.setBuyOnlineSdtest(PAGE + "buy?kind=sd");
		// Each name is used as the extra key as written and upper-cased as its value; the expected
		// URL uses the lower-cased name, so "SD" must load the URL set by setBuyOnlineSdtest,
		// ending kind=sd.
		String[] kinds = { "Vd", "Cd", "SD" };
		for (String kind : kinds)
		{
			Activity page = Robolectric.buildActivity(WebViewActivity.class,
					intent(WebViewActivity.class, kind, kind.toUpperCase())).setup().get();
			assertEquals(PAGE + "buy?kind=" + kind.toLowerCase(), loaded(page, R.id.webView1_web));
			assertHomeAndBack(page);
		}
	}

	@Test
	public void instructionsShowThePackagesPageWithLinksAndProceedToPurchase()
	{
		// Pairs of package id and the word in the expected heading; id 5 is the only one whose
		// heading has no "the".
		String[][] pages = { { "28", "IIFT" }, { "38", "SNAP" }, { "42", "insurance" },
				{ "5", "a test package" } };
		for (String[] page : pages)
		{
			Activity instructions = Robolectric.buildActivity(WebviewInstructionActivity.class,
					intent(WebviewInstructionActivity.class, "PACAKAGE_ID", page[0])).setup().get();
			ArrayList<View> found = new ArrayList<View>();
			// Searches the whole window for views whose text contains the heading, ignoring case.
			instructions.getWindow().getDecorView().findViewsWithText(found,
					"How to buy " + (page[0].equals("5") ? "" : "the ") + page[1],
					View.FIND_VIEWS_WITH_TEXT);
			// The package id is the failure message, so a failing row of the table is named.
			assertEquals(page[0], 1, found.size());
			assertTrue(link(instructions, R.id.text_url).startsWith("http://"));
			assertTrue(link(instructions, R.id.eight).startsWith("mailto:"));

			instructions.findViewById(R.id.proceed_to_billing).performClick();
			Intent purchase = shadowOf(instructions).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), purchase.getComponent().getClassName());
			// Proceeding opens the purchase page with the "Vd" key, the key that the first test
			// maps to the buy URL set by setBuyOnlineTest.
			assertTrue(purchase.hasExtra("Vd"));
			assertHomeAndBack(instructions);
		}
	}

	@Test
	public void testDetailsPageLoadsItsUrl()
	{
		Activity details = Robolectric.buildActivity(WebViewTestDetailsActivity.class,
				intent(WebViewTestDetailsActivity.class, "testURL", PAGE + "test/9")).setup().get();
		assertEquals(PAGE + "test/9", loaded(details, R.id.webView1_web));
		assertHomeAndBack(details);
	}
}
