package com.sytario.android.clgate.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * State of each downloaded test: status ("p" started, "c" completed), the seconds left and the
 * date it was submitted. An update for a test with no row yet creates the row.
 */
public class TestDBHelper extends SQLiteOpenHelper
{
	static final String DATABASE_NAME = "offline_tests.db";
	private static final String TABLE_TESTS = "tests";

	public TestDBHelper(Context context)
	{
		this(context, DATABASE_NAME);
	}

	protected TestDBHelper(Context context, String name)
	{
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE_TESTS + " (test_id TEXT PRIMARY KEY,"
				+ " status TEXT DEFAULT '', time_left TEXT DEFAULT '0', submitted_date TEXT DEFAULT '')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TESTS);
		onCreate(db);
	}

	public void open()
	{
		getWritableDatabase();
	}

	public void updateTest(String testId, String status)
	{
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		save(testId, cv);
	}

	public void updateTimeLeft(int seconds, String testId)
	{
		ContentValues cv = new ContentValues();
		cv.put("time_left", String.valueOf(seconds));
		save(testId, cv);
	}

	public void updateSubmitted(String testId, String date)
	{
		ContentValues cv = new ContentValues();
		cv.put("submitted_date", date);
		save(testId, cv);
	}

	/** The test's row (status, time_left, submitted_date); empty when it was never opened. */
	public Cursor getTest(String testId)
	{
		return getReadableDatabase().rawQuery("SELECT status, time_left, submitted_date FROM "
				+ TABLE_TESTS + " WHERE test_id = ?", new String[] { testId });
	}

	private void save(String testId, ContentValues cv)
	{
		SQLiteDatabase db = getWritableDatabase();
		if (db.update(TABLE_TESTS, cv, "test_id = ?", new String[] { testId }) == 0)
		{
			cv.put("test_id", testId);
			db.insert(TABLE_TESTS, null, cv);
		}
	}
}
