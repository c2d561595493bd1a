/*
 * On every resume, scans the download folder for test folders that hold a jsonData.xdata. For each
 * one it reads the test's name from that file and its saved state from TestDBHelper, or
 * TestDBHelperSD for the SD card, then fills the list through a SimpleAdapter. mTests keeps one
 * map per row in list order. onItemClick uses the clicked position to hand that map's values, with
 * the same isSDCARD flag, to OfflineQuestionActivity.
 */
package com.sytario.android.clgate.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.TestDBHelper;
import com.sytario.android.clgate.activity.adapters.TestDBHelperSD;
import com.sytario.android.clgate.services.WebServiceUtility;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lists the downloaded tests (the folders under DownloadedTestsList/careerlauncher that hold a
 * jsonData.xdata, in the app's files folder or, with the extra "isSDCARD", its SD-card folder)
 * with their state, and opens the chosen one in OfflineQuestionActivity.
 */
public class DownloadsDetailsActivity extends Activity implements AdapterView.OnItemClickListener
{
	private boolean isSDCARD;
	private ListView mListView;
	private ArrayList<HashMap<String, String>> mTests = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloads_details);
		// The flag picks both the root folder and the helper class in onResume, and is passed on
		// so the next screen uses the same storage.
		isSDCARD = getIntent().getBooleanExtra("isSDCARD", false);
		mListView = (ListView) findViewById(R.id.downloads_listview);
		mListView.setEmptyView(findViewById(R.id.downloads_empty));
		mListView.setOnItemClickListener(this);
	}

	/** Read again on every return, so the states shown are the saved ones. */
	@Override
	protected void onResume()
	{
		super.onResume();
		String root = isSDCARD ? FragmentUtils.getSdcardPath(this) : getFilesDir().getAbsolutePath();
		File[] folders = new File(root + "/DownloadedTestsList/careerlauncher").listFiles();
		// listFiles returns null when the folder is missing or cannot be read; an empty array then
		// yields an empty list and the empty view.
		if (folders == null)
		{
			folders = new File[0];
		}
		// Sorts by path so the rows keep a stable order, because listFiles gives no order of its
		// own.
		Arrays.sort(folders);
		TestDBHelper helper = isSDCARD ? new TestDBHelperSD(this) : new TestDBHelper(this);
		helper.open();
		mTests.clear();
		for (File folder : folders)
		{
			File data = new File(folder, "jsonData.xdata");
			if (!data.isFile())
			{
				continue;
			}
			HashMap<String, String> test = new HashMap<String, String>();
			test.put("testid", folder.getName());
			test.put("testname", readTestName(data, folder.getName()));
			// Defaults for a test with no saved row: status "", time_left "0", shown as "Not
			// started".
			test.put("status", "");
			test.put("time_left", "0");
			test.put("state", "Not started");
			Cursor c = helper.getTest(folder.getName());
			// Columns are read by position: 0 is the status, 1 the time left, 2 the completion
			// date. Only status "c" counts as completed; any other saved status shows as "In
			// progress".
			if (c.moveToFirst())
			{
				test.put("status", c.getString(0));
				test.put("time_left", c.getString(1));
				if ("c".equals(c.getString(0)))
				{
					test.put("state", "Completed on " + c.getString(2));
				}
				else
				{
					test.put("state", "In progress");
				}
			}
			// Each cursor is closed per folder, and the helper only after the whole loop.
			c.close();
			mTests.add(test);
		}
		helper.close();
		// Maps testname to the first text line and state to the second; row positions equal mTests
		// indices, which onItemClick relies on.
		mListView.setAdapter(new SimpleAdapter(this, mTests, android.R.layout.simple_list_item_2,
				new String[] { "testname", "state" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/** The test's "test_name" from its jsonData.xdata, or the folder name when it has none. */
	private String readTestName(File data, String testId)
	{
		// If reading fails, the stack trace is printed and the empty text goes to the parser.
		String text = "";
		try
		{
			text = WebServiceUtility.readAll(new FileInputStream(data));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		JsonUtils json = new JsonUtils(text);
		// Falls back to the folder name unless the text parses as a JSON object that has a
		// "test_name" key.
		if (json.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson && json.getJsonObject().has("test_name"))
		{
			return json.getJsonObject().get("test_name").getAsString();
		}
		return testId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes mTests directly because the adapter was built from that same list.
		HashMap<String, String> test = mTests.get(position);
		Intent intent = new Intent(this, OfflineQuestionActivity.class);
		intent.putExtra("testid", test.get("testid"));
		intent.putExtra("testname", test.get("testname"));
		intent.putExtra("status", test.get("status"));
		intent.putExtra("time_left", test.get("time_left"));
		intent.putExtra("isSDCARD", isSDCARD);
		startActivity(intent);
	}
}
