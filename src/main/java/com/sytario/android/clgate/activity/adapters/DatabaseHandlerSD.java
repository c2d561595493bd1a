package com.sytario.android.clgate.activity.adapters;

import android.content.Context;

import com.sytario.android.utils.FragmentUtils;

/**
 * The same tables as DatabaseHandler, in a database file in the app's folder on the SD card.
 */
public class DatabaseHandlerSD extends DatabaseHandler
{
	public DatabaseHandlerSD(Context context)
	{
		super(context, FragmentUtils.getSdcardPath(context) + "/" + DATABASE_NAME);
	}
}
