/*
 * Drives the tests list and the two result screens under Robolectric against a local exam web
 * service on port 8585, which is started before and stopped after each test. The first test loads
 * the student's tests list, clicks its first entry and follows the started intent into ViewResult,
 * checking the loaded page URL and the home and back buttons. The second builds
 * ViewResultAfterSubmit directly and fires its page-finished callback to start the package
 * refresh. It then checks where the back button leads, with and without the isphpSessionId extra.
 * Service replies are handled on the main thread after background work, so waitFor polls a
 * condition while draining the main looper.
 */
package com.sytario.android.clgate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.sytario.android.clgate.R;
import com.sytario.android.utils.StudentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ExamWebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest
{
	private ExamWebServiceStandIn	server;

	/**
	 * Predicate polled by waitFor; the tests pass anonymous classes that read final locals such as
	 * the list or the WebView.
	 */
	private interface Condition
	{
		boolean met();
	}

	@Before
	public void startServer() throws Exception
	{
		server = ExamWebServiceStandIn.start(8585);
		// The screens send this student id to the service, and the expected results below are the
		// service's data for 1001, as the stuId=1001 in the buy URL shows.
		StudentInfo.setUSER_ID("1001");
	}

	@After
	public void stopServer()
	{
		// ViewResult leaves its loading dialog for 30 seconds
		if (ShadowDialog.getLatestDialog() != null)
		{
			ShadowDialog.getLatestDialog().dismiss();
		}
		// Stopped only after the dialog is dismissed, so no leftover dialog outlives the service
		// it was waiting on.
		server.stop();
	}

	private static void waitFor(Condition condition) throws InterruptedException
	{
		// At most 250 rounds of a 20 ms sleep, roughly five seconds of real time; each round idles
		// the main looper so callbacks posted by finished background work run. The loop ends early
		// once the condition holds.
		for (int i = 0; i < 250 && !condition.met(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a condition met only on the last round still
		// passes.
		assertTrue("service reply not handled in time", condition.met());
	}

	private static String startedScreen(Activity activity)
	{
		// getNextStartedActivity removes the intent it returns, so a second call looks at the next
		// started screen.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void myTestsListOpensTheChosenTestsResultPage() throws Exception
	{
		Activity myTests = Robolectric.buildActivity(MyTestDetailsActivity.class).setup().get();
		final ListView list = (ListView) myTests.findViewById(R.id.my_tests_list);
		waitFor(new Condition()
		{
			public boolean met()
			{
				return list.getAdapter() != null;
			}
		});
		// Three tests come back from the service for student 1001.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("CS Mock Test 1", list.getAdapter().getItem(0).toString());

		// A null view and id 0 are enough for the list's click listener, which reads the position;
		// position 0 is the first test, whose given test id is 9001.
		list.performItemClick(null, 0, 0);
		assertEquals("9001", StudentInfo.getgivenTestId());
		Intent open = shadowOf(myTests).getNextStartedActivity();
		assertEquals(ViewResult.class.getName(), open.getComponent().getClassName());

		// Built from the captured intent so ViewResult gets the same extras the list screen put
		// in.
		Activity result = Robolectric.buildActivity(ViewResult.class, open).setup().get();
		final WebView page = (WebView) result.findViewById(R.id.webview_viewResult);
		waitFor(new Condition()
		{
			public boolean met()
			{
				return shadowOf(page).getLastLoadedUrl() != null;
			}
		});
		// The page URL is the service base plus result.php with the given test id stored by the
		// click, here 9001.
		assertEquals(server.baseUrl() + "result.php?Given_TestID=9001",
				shadowOf(page).getLastLoadedUrl());

		result.findViewById(R.id.view_result_home_button).performClick();
		assertEquals(EduWizardActivity.class.getName(), startedScreen(result));
		assertTrue(result.isFinishing());
		// A second instance is needed because the first is already finishing after the home click.
		Activity again = Robolectric.buildActivity(ViewResult.class, open).setup().get();
		again.findViewById(R.id.viewResult_back_button).performClick();
		assertTrue(again.isFinishing());
		myTests.findViewById(R.id.my_tests_home_button).performClick();
		assertEquals(EduWizardActivity.class.getName(), startedScreen(myTests));
	}

	@Test
	public void resultAfterSubmitRefreshesThePackageOnceLoadedAndGoesBack() throws Exception
	{
		String url = server.baseUrl() + "result.php?Given_TestID=9001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewResultAfterSubmit.class)
				.putExtra("URL", url).putExtra("packageId", "501");
		Activity result = Robolectric.buildActivity(ViewResultAfterSubmit.class, intent).setup().get();
		WebView page = (WebView) result.findViewById(R.id.webview_viewResult);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		// The package id is still empty right after setup, so the refresh happens only after the
		// page finishes.
		assertEquals("", DashboardActivityData.getPackageID());

		// Robolectric's WebView does not load pages, so the page-finished callback is called by
		// hand.
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		waitFor(new Condition()
		{
			public boolean met()
			{
				return "501".equals(DashboardActivityData.getPackageID());
			}
		});
		assertEquals("GATE CS Full Course", DashboardActivityData.getTestName());
		assertEquals("2024-07-10", DashboardActivityData.getExpriedOn());
		// The full URL is passed as the message so a failure shows what was built; hardwareCode is
		// sent empty.
		assertTrue(StudentInfo.getBuyOnlineTest(),
				StudentInfo.getBuyOnlineTest().endsWith("?packageID=501&hardwareCode=&stuId=1001&buy=1"));

		result.findViewById(R.id.viewResult_back_button).performClick();
		assertEquals(MyTestDetailsActivity.class.getName(), startedScreen(result));

		Activity fromLogin = Robolectric.buildActivity(ViewResultAfterSubmit.class,
				intent.putExtra("isphpSessionId", true)).setup().get();
		fromLogin.findViewById(R.id.viewResult_back_button).performClick();
		Intent login = shadowOf(fromLogin).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), login.getComponent().getClassName());
		assertEquals(8, login.getIntExtra("frag_id", 0));
	}
}
