/*
 * Loads the address passed as the "testURL" extra into a WebView, using the same layout as the
 * purchase screen. Home opens EduWizardActivity and keeps this screen on the stack; back closes
 * it.
 */
package com.sytario.android.clgate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sytario.android.clgate.R;

public class WebViewTestDetailsActivity extends Activity implements
		View.OnClickListener
{

	private ImageView	backButton, homeButton;

	private WebView		mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_purchase_test);

		Intent i = getIntent();
		// getExtras is read directly, so the intent must carry extras with this key.
		String url = i.getExtras().getString("testURL");


		homeButton = (ImageView) findViewById(R.id.onln_packages_home_button_web);
		homeButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.onln_packages_back_button_web);
		backButton.setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.webView1_web);



		// No WebViewClient or JavaScript setting is applied, so the view runs with the WebView
		// defaults.
		mWebView.loadUrl(url);

	}

	@Override
	public void onClick(View view)
	{
		if (view == homeButton)
		{
			Intent homeIntent = new Intent(WebViewTestDetailsActivity.this,
					EduWizardActivity.class);

			startActivity(homeIntent);
		}

		else if (view == backButton)
		{
			finish();
		}

	}
}
