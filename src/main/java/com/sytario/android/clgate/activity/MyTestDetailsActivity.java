/*
 * Lists the tests the student has given, as returned by the web service, and opens ViewResult for
 * the chosen one. onCreate wires the list and buttons, then starts GetStudentTestDetail with this
 * activity as its callback. The reply arrives in onDataResponseFromService, which parses a JSON
 * array into mTestList and sets the adapter. A click stores that entry's given test id in
 * StudentInfo before starting ViewResult.
 */
package com.sytario.android.clgate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lht.cmlibrary.RequestData;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.servicepojo.StudentTestListTitlePOJO;
import com.sytario.android.clgate.services.GetStudentTestDetail;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tests the student has given; choosing one shows its result.
 */
public class MyTestDetailsActivity extends ParentActivity
{
	private ListView								testListView;
	private ArrayList<StudentTestListTitlePOJO>	mTestList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_test_details);

		mTestList = new ArrayList<StudentTestListTitlePOJO>();
		testListView = (ListView) findViewById(R.id.my_tests_list);
		testListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The chosen id goes through static StudentInfo rather than an intent extra, so it
				// must be set before startActivity.
				StudentInfo.setgivenTestId(mTestList.get(position)
						.getGivenTestId());
				startActivity(new Intent(MyTestDetailsActivity.this,
						ViewResult.class));
			}
		});

		Button homeButton = (Button) findViewById(R.id.my_tests_home_button);
		homeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Home starts a new home screen and finishes this one, so back does not return
				// here.
				startActivity(new Intent(MyTestDetailsActivity.this,
						EduWizardActivity.class));
				finish();
			}
		});
		Button backButton = (Button) findViewById(R.id.my_tests_back_button);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		GetStudentTestDetail testDetailService = new GetStudentTestDetail();
		// The request uses the user and school ids held in StudentInfo at this moment; this
		// activity receives the reply or the error.
		testDetailService.init(this, this, StudentInfo.getUSER_ID(),
				StudentInfo.getSTU_SCHOOL_ID());
	}

	@Override
	public void onDataResponseFromService(RequestData requestDataObj)
	{
		// Clearing first makes a repeated reply replace the list instead of adding to it.
		mTestList.clear();
		try
		{
			// Expects a JSON array of objects with given_test_id and test_name. On a parse error,
			// entries read before it stay and the rest are dropped.
			JSONArray resultArray = new JSONArray(
					requestDataObj.responseData.toString());
			for (int i = 0; i < resultArray.length(); i++)
			{
				JSONObject test = resultArray.getJSONObject(i);
				mTestList.add(new StudentTestListTitlePOJO(test
						.getString("given_test_id"), test.getString("test_name")));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// ArrayAdapter shows each entry's toString(); list positions equal mTestList indices,
		// which the click handler relies on.
		testListView.setAdapter(new ArrayAdapter<StudentTestListTitlePOJO>(this,
				android.R.layout.simple_list_item_1, mTestList));
	}

	@Override
	public void onErrorServiceCallback(RequestData requestDataObj)
	{
		// Only a toast is shown; the list keeps whatever it showed before.
		Toast.makeText(getBaseContext(), "Network Error", Toast.LENGTH_SHORT)
				.show();
	}
}
