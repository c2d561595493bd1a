/*
 * Shows the result page of the test held in StudentInfo. onCreate asks GetResultUrlMethods for the
 * page address and names onDataResponseFromService as the callback. That method reads the "url"
 * field of the JSON reply and loads the address into the WebView with JavaScript on. A blocking
 * loading dialog stays up for a fixed 30 seconds, whatever the page is doing. Home opens
 * EduWizardActivity and closes this screen; back simply closes it.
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
import com.sytario.android.clgate.services.GetResultUrlMethods;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewResult extends ParentActivity
{
	Button	backBtn;
	String	urlGot;
	WebView	webView;

	private ArrayList<DashboardActivityPOJO>	mDashboardList;
	private ArrayList<StudentTestListTitlePOJO>	mServiceResultList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_result);

		mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();
		mDashboardList = new ArrayList<DashboardActivityPOJO>();
		Log.v("print test id", StudentInfo.getgivenTestId() + "");
		backBtn = (Button) findViewById(R.id.viewResult_back_button);
		Button homeButton = (Button) findViewById(R.id.view_result_home_button);
		homeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				launchActivity(EduWizardActivity.class);
				ViewResult.this.finish();

			}
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});

		// The request starts only after both buttons are wired, so the reply callback runs against
		// a fully built screen; if no reply arrives, no page is loaded.
		GetResultUrlMethods getResultUrlService = new GetResultUrlMethods();
		getResultUrlService.init(this, this,
				StudentInfo.getgivenTestId(), "onDataResponseFromService");

	}

	@Override
	public void onDataResponseFromService(RequestData requestDataObj)
	{

		webView = (WebView) findViewById(R.id.webview_viewResult);

		try
		{
			// The reply must be a JSON object holding a "url" string; a parse failure or a missing
			// key ends in the JSONException handler and leaves the WebView blank.
			JSONObject mJSONObject = new JSONObject(requestDataObj.responseData.toString());
			urlGot = mJSONObject.getString("url");
			Log.v("View Result weservices..", urlGot + "");
			final ProgressDialog ringPD = ProgressDialog.show(
					ViewResult.this, null, "loading", true);
			ringPD.setCancelable(false);

			// Dismiss the loading dialog after 30 seconds
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						Thread.sleep((30 * 1000));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					ringPD.dismiss();
				}
			}).start();

			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(urlGot);
			webView.setWebViewClient(new WebViewClient()
			{

				@Override
				public void onPageFinished(WebView view, String url)
				{


				}
			});
			// This client replaces the one set just above, so only its link handling is active;
			// loading each link in this same view keeps navigation inside the screen.
			webView.setWebViewClient(new WebViewClient()
			{

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					view.loadUrl(url);
					return false;
				}

			});

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();

	}

	/**
	 * Service errors are ignored here, so a failed request leaves an empty page and shows no
	 * message.
	 */
	@Override
	public void onErrorServiceCallback(RequestData requestDataObj)
	{

	}

	private void launchActivity(Class<?> className)
	{
		Intent intent = new Intent(ViewResult.this, className);
		startActivity(intent);

	}

}
