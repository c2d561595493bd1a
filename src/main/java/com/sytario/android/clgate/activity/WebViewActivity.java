/*
 * Opens a purchase page in a WebView and chooses its address from StudentInfo by which key the
 * intent extras contain: "Cd", "Vd" or "SD". Each branch installs a client that shows the shared
 * loading dialog when a page starts and dismisses it when the page finishes, then loads the chosen
 * address. Home opens EduWizardActivity without closing this screen; back closes it. The service
 * callbacks decode or print replies, and a network error shows a toast.
 */
package com.sytario.android.clgate.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.clgate.R;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.UnsupportedEncodingException;

public class WebViewActivity extends ParentActivity implements
		View.OnClickListener
{

	/**
	 * Static, so it is shared across instances; each onCreate replaces it with a dialog bound to
	 * the new activity.
	 */
	static ProgressDialog			pdDialog;
	private static int				SPLASH_TIME_OUT	= 15000;
	private ImageView				backButton, homeButton;
	private WebView					mWebView;
	String							url;
	String							packageId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_purchase_test);
		packageId = getIntent().getStringExtra("PACKAGE_ID");

		homeButton = (ImageView) findViewById(R.id.onln_packages_home_button_web);
		homeButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.onln_packages_back_button_web);
		backButton.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.webView1_web);

		mWebView.getSettings().setJavaScriptEnabled(true);
		// This client stays in place only when none of the three keys is present, because each
		// matching branch below replaces it.
		mWebView.setWebViewClient(new AuthCodeWebViewClient());

		pdDialog = new ProgressDialog(this);
		pdDialog.setMessage("Loading");

		// The intent must carry extras, since bd is used without a null check.
		Bundle bd = getIntent().getExtras();
		if (bd.containsKey("Cd"))
		{
			url = StudentInfo.getBuyOnlineCdtest();



			WebViewClient mViewClient = new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					pdDialog.dismiss();
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon)
				{
					pdDialog.show();
				}
			};
			mWebView.setWebViewClient(mViewClient);
			mWebView.loadUrl(StudentInfo.getBuyOnlineCdtest());


		}

		// The three key checks are independent rather than else-if, so when several keys are
		// present each branch loads in turn and the later one wins: "SD" over "Vd" over "Cd".
		if (bd.containsKey("Vd"))
		{

			// This is the address that ViewResultAfterSubmit builds from the purchased package
			// details, and the one WebviewInstructionActivity leads to.
			url = StudentInfo.getBuyOnlineTest();

			WebViewClient mViewClient = new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					pdDialog.dismiss();
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon)
				{
					pdDialog.show();
				}
			};

			mWebView.setWebViewClient(mViewClient);
			mWebView.loadUrl(StudentInfo.getBuyOnlineTest());


		}

		if (bd.containsKey("SD"))
		{
			url = StudentInfo.getBuyOnlineSdtest();



			WebViewClient mViewClient = new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					pdDialog.dismiss();
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon)
				{
					pdDialog.show();
				}
			};
			mWebView.setWebViewClient(mViewClient);

			mWebView.loadUrl(url);


		}

		// url holds the address of the last branch taken, or null when no key matched and nothing
		// was loaded.
		System.out.println("URL: " + url);

	}

	/**
	 * Returns true only for external storage that is not emulated and is mounted either read-write
	 * or read-only; emulated storage always gives false.
	 */
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage()
	{
		boolean isSDCardAvailable = false;

		String extStorageState = Environment.getExternalStorageState();
		if (!Environment.isExternalStorageEmulated())
		{
			if (Environment.MEDIA_MOUNTED.equals(extStorageState))
			{
				isSDCardAvailable = true;

			} else if (Environment.MEDIA_MOUNTED_READ_ONLY
					.equals(extStorageState))
			{
				isSDCardAvailable = true;
			}
		}
		return isSDCardAvailable;
	}

	/**
	 * It only calls super, so setting it simply keeps navigation inside this WebView until a
	 * branch below replaces it.
	 */
	class AuthCodeWebViewClient extends WebViewClient
	{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);


		}

	}

	@Override
	public void onClick(View view)
	{

		// The view is compared by reference against the two image views, the only views registered
		// with this listener.
		if (view == homeButton)
		{
			Intent homeIntent = new Intent(WebViewActivity.this,
					EduWizardActivity.class);
			startActivity(homeIntent);
		}

		else if (view == backButton)
		{
			finish();
		}

	}

	@Override
	public void onDataResponseFromService(RequestData requestDataObj)
	{


		// JsonUtils reports whether the reply is a Gson object or a Gson array; any other type
		// falls through both branches and is ignored.
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());

		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson)
		{

			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			// When "Msg" is "-", the "PackageName" field is Base64-decoded and read as UTF-8 for
			// logging only; the decoded text is not kept.
			if (jsonObj.get("Msg").getAsString().equals("-"))
			{

				byte[] data = Base64.decode(jsonObj.get("PackageName")
						.getAsString(), Base64.DEFAULT);


				String text;
				try
				{
					text = new String(data, "UTF-8");
					Log.i("####@@@", text);
				}

				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}

			}

		}
		else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson)
		{
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());

		}

	}

	@Override
	public void onErrorServiceCallback(RequestData requestDataObj)
	{

		Toast.makeText(getBaseContext(), "Network Error", Toast.LENGTH_SHORT)
				.show();
	}
}
