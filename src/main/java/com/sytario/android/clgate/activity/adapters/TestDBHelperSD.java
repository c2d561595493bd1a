package com.sytario.android.clgate.activity.adapters;

import android.content.Context;

import com.sytario.android.utils.FragmentUtils;

/**
 * The same table as TestDBHelper, in a database file in the app's folder on the SD card.
 */
public class TestDBHelperSD extends TestDBHelper
{
	public TestDBHelperSD(Context context)
	{
		super(context, FragmentUtils.getSdcardPath(context) + "/" + DATABASE_NAME);
	}
}
