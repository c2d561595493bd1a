package com.sytario.android.clgate.activity;

import android.support.v4.app.FragmentActivity;

import com.lht.cmlibrary.RequestData;

/**
 * Base of the screens that call the web service: the service hands its reply to
 * onDataResponseFromService, a failed call to onErrorServiceCallback.
 */
public abstract class ParentActivity extends FragmentActivity
{

	public abstract void onDataResponseFromService(RequestData requestDataObj);

	public abstract void onErrorServiceCallback(RequestData requestDataObj);

}
