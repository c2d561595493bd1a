/*
 * Asks the system for its active network and reports whether that network is connected.
 */
package com.sytario.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class Internet_connection
{
	private Context context;

	public Internet_connection(Context context)
	{
		this.context = context;
	}

	public boolean isConnectingToInternet()
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, and that case counts
		// as not connected.
		return info != null && info.isConnected();
	}
}
