/*
 * Shows pre-payment instructions and picks one of four layouts by the package id in the
 * "PACAKAGE_ID" extra. It then wires the store link, the email link and three buttons. Proceed to
 * billing opens WebViewActivity with the "Vd" key, so that screen loads StudentInfo's buy-online
 * test address.
 */
package com.sytario.android.clgate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytario.android.clgate.R;

public class WebviewInstructionActivity extends Activity
{
	Button		procedtopayment;
	String		packageId;
	private ImageView	backButton, homeButton;
	private TextView	mailto;
	private TextView	eStore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null)
		{
			packageId = intent.getStringExtra("PACAKAGE_ID");
		}
		// The comparison ignores case, and a null id or any other value falls to the default
		// layout. Every layout must provide the same view ids, because the lookups below assume
		// them.
		if (packageId != null
				&& packageId.equalsIgnoreCase("28"))
		{
			setContentView(R.layout.webview_instruction_iift);
		}
		else if (packageId != null
				&& packageId.equalsIgnoreCase("38"))
		{
			setContentView(R.layout.webview_instruction_snap);
		}

		else if (packageId != null
		 && packageId.equalsIgnoreCase("42"))
		{
			setContentView(R.layout.webview_instruction_insurance);
		}
		else
		{
			setContentView(R.layout.webview_instruction);
		}
		procedtopayment = (Button) findViewById(R.id.proceed_to_billing);

		homeButton = (ImageView) findViewById(R.id.onln_packages_home_button_web);

		backButton = (ImageView) findViewById(R.id.onln_packages_back_button_web);
		mailto = (TextView) findViewById(R.id.eight);
		eStore = (TextView) findViewById(R.id.text_url);

		eStore.setClickable(true);
		// LinkMovementMethod is what makes the anchor in the HTML text respond to taps; setText
		// alone would only style it as a link.
		eStore.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "<a href='http://www.coachingapp.example/ecenter/EProduct.jsp'> www.coachingapp.example/estore </a>";
		eStore.setText(Html.fromHtml(text));

		mailto.setText(Html
				.fromHtml("<a href=\"mailto:apps@coachingapp.example\">apps@coachingapp.example</a>"));
		mailto.setMovementMethod(LinkMovementMethod.getInstance());

		procedtopayment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent webViewIntent = new Intent(
						WebviewInstructionActivity.this,
						WebViewActivity.class);
				// WebViewActivity only checks that the "Vd" key is present; the value is not read.
				webViewIntent.putExtra("Vd", "VD");
				startActivity(webViewIntent);
			}
		});

		homeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent homeIntent = new Intent(WebviewInstructionActivity.this,
						EduWizardActivity.class);
				// Home starts EduWizardActivity without finishing this screen, while back closes
				// it.
				startActivity(homeIntent);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});



	}

}
