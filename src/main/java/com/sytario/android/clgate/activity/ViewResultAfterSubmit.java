/*
 * Shows a result page whose address arrives in the intent, then refreshes the stored details of
 * the purchased package. onCreate reads the "packageId", "isphpSessionId" and "URL" extras, clears
 * the package id in DashboardActivityData and calls loadResultPage. When the page finishes and the
 * session flag is false, GetStudentBuyTestPkgDetail is started with getStudentBuyTestPkgDetail as
 * its callback. That method copies the matching package entry into DashboardActivityData and
 * StudentInfo. Both the back button and the system back key go to LoginContainer when the flag is
 * set, and to MyTestDetailsActivity otherwise.
 */
package com.sytario.android.clgate.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lht.cmlibrary.RequestData;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.pojo.DashboardActivityPOJO;
import com.sytario.android.clgate.servicepojo.StudentTestListTitlePOJO;
import com.sytario.android.clgate.services.GetStudentBuyTestPkgDetail;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewResultAfterSubmit extends ParentActivity
{
	Button						backBtn;
	String						urlGot;
	WebView						webView;
	/**
	 * Sent as the "frag_id" extra so LoginContainer is told which fragment to show.
	 */
	private static final int	LOGIN_FRAGMENT	= 8;

	private ArrayList<DashboardActivityPOJO>	mDashboardList;
	private ArrayList<StudentTestListTitlePOJO>	mServiceResultList;
	private String								packageID;
	/**
	 * Set from the "isphpSessionId" extra; true sends back navigation to the login screen and
	 * skips the package refresh after the page loads.
	 */
	boolean										isPhpSessionId	= false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_result);
		Intent intent = getIntent();
		packageID = intent.getStringExtra("packageId");

		mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();
		mDashboardList = new ArrayList<DashboardActivityPOJO>();
		Log.v("print test id", StudentInfo.getgivenTestId() + "");
		isPhpSessionId = getIntent().getBooleanExtra("isphpSessionId", false);

		backBtn = (Button) findViewById(R.id.viewResult_back_button);
		Button homeButton = (Button) findViewById(R.id.view_result_home_button);
		homeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				launchActivity(EduWizardActivity.class);
				ViewResultAfterSubmit.this.finish();

			}
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent;
				if (isPhpSessionId)
				{
					intent = new Intent(ViewResultAfterSubmit.this,
							LoginContainer.class);
					intent.putExtra("frag_id", LOGIN_FRAGMENT);
				}
				else
				{
					intent = new Intent(ViewResultAfterSubmit.this,
							MyTestDetailsActivity.class);
				}
				startActivity(intent);
				finish();

			}
		});
		urlGot = getIntent().getStringExtra("URL");

		// Cleared before loading, so if no entry in the later reply matches packageID, the stored
		// package id stays empty.
		DashboardActivityData.setPackageID("");
		loadResultPage();

	}

	public void loadResultPage()
	{

		webView = (WebView) findViewById(R.id.webview_viewResult);
		// Unlike in ViewResult, this dialog is dismissed from onPageFinished, so it stays up until
		// a page load completes rather than for a fixed time.
		final ProgressDialog ringPD = ProgressDialog.show(
				ViewResultAfterSubmit.this, null,
				"loading", true);
		ringPD.setCancelable(false);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(urlGot);
		webView.setWebViewClient(new WebViewClient()
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Refresh the purchased package details once the result page is shown
				if (!isPhpSessionId)
				{
					// Runs only when the flag is false; the callback name given matches the
					// getStudentBuyTestPkgDetail method of this class, which handles the reply.
					// onPageFinished fires for each page this view finishes, including followed
					// links, so the request can be sent again on later loads.
					GetStudentBuyTestPkgDetail getBuyTestPkgDetailService = new GetStudentBuyTestPkgDetail();
					getBuyTestPkgDetailService.init(
							ViewResultAfterSubmit.this,
							ViewResultAfterSubmit.this,
							StudentInfo.getUSER_ID(),
							StudentInfo.getSTU_SCHOOL_ID(),
							"getStudentBuyTestPkgDetail");
				}
				// Dismissing outside the flag check closes the dialog in both branches.
				ringPD.dismiss();

			}
		});
	}

	@Override
	public void onDataResponseFromService(RequestData requestDataObj)
	{

	}

	@Override
	public void onBackPressed()
	{
		// The intent below is still started after super.onBackPressed, and it picks the same
		// destination as the back button.
		super.onBackPressed();
		Intent intent;
		if (isPhpSessionId)
		{
			intent = new Intent(ViewResultAfterSubmit.this,
					LoginContainer.class);
			intent.putExtra("frag_id", LOGIN_FRAGMENT);
		}
		else
		{
			intent = new Intent(ViewResultAfterSubmit.this,
					MyTestDetailsActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onErrorServiceCallback(RequestData requestDataObj)
	{

	}

	private void launchActivity(Class<?> className)
	{
		Intent intent = new Intent(ViewResultAfterSubmit.this, className);
		startActivity(intent);

	}

	/**
	 * Expects the reply to be a JSON array of package objects. Each entry whose "package_id"
	 * equals the packageID extra is copied into DashboardActivityData; if several entries match,
	 * the last one wins. A null packageID matches nothing, because equals(null) is false.
	 */
	public void getStudentBuyTestPkgDetail(RequestData requestDataObj)
	{
		System.err.println(requestDataObj.responseData.toString());
		JSONArray resultArray = null;
		String responseGot = requestDataObj.responseData.toString();

		try
		{
			if (responseGot != null)
			{
				resultArray = new JSONArray(
						requestDataObj.responseData.toString());

				for (int i = 0; i < resultArray.length(); i++)
				{
					JSONObject currentJsonArray = resultArray.getJSONObject(i);
					if (currentJsonArray.has(("package_id")))
					{
						if (currentJsonArray.getString(("package_id"))
								.equals(packageID))
						{
							String grade = currentJsonArray.getString("grade");
							// getString throws when a key is absent, which ends the whole loop in
							// the catch below and can leave DashboardActivityData partly updated.
							DashboardActivityData
									.setExpriedOn(currentJsonArray
											.getString(("expired_on")));
							System.out.println(DashboardActivityData.getExpriedOn());

							// The "grade" value is stored as both the test name and the package
							// name.
							DashboardActivityData.setTestName(grade);
							System.out.println(DashboardActivityData.getTestName());

							DashboardActivityData.setPackage_name(grade);
							System.out.println(DashboardActivityData.getTestName());

							// This local shadows the field but holds the same value, since the
							// entry has just passed the equality check.
							String packageID = currentJsonArray
									.getString("package_id");
							DashboardActivityData.setPackageID(packageID);
							System.out.println(DashboardActivityData.getPackageID());

							DashboardActivityData
									.setPurchaseOn(currentJsonArray
											.getString("purchased_on"));
							System.out.println(DashboardActivityData.getPurchaseOn());

							DashboardActivityData
									.setPackage_imageUrl(currentJsonArray
											.getString("thumbnail_image_7inch"));
							System.out
									.println(DashboardActivityData
											.getPackage_ImageUrl());

							// The purchase link carries the package id and the user id, with
							// hardwareCode left empty and buy=1. It is stored as StudentInfo's
							// buy-online test address, which WebViewActivity loads when started
							// with the "Vd" extra.
							String testUrl = "http://testing.coachingapp.example/students/devicepayment.php"
									+ "?packageID="
									+ DashboardActivityData.getPackageID()
									+ "&hardwareCode="
									+ "&stuId="
									+ StudentInfo.getUSER_ID() + "&buy=1";

							StudentInfo.setBuyOnlineTest(testUrl);
							System.out.println(testUrl);

							DashboardActivityData
									.setIsPurchased((currentJsonArray
											.getString(("is_purchase"))));
							System.out.println(DashboardActivityData.getTestName());

						}
					}
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
}
