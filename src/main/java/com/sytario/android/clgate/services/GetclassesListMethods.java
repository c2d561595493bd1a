/*
 * Builds the request for the getclassesList action and sends it through WebServiceUtility, which
 * calls the named method on targetObject with the reply.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the list of classes (disciplines); the reply is an array of {class_id, class_name}.
 */
public class GetclassesListMethods
{
	public void init(Context context, Object targetObject, String method)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("action", "getclassesList");
			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		// The whole JSON object goes in the single form field param, which post sends as the
		// object's toString text.
		data.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, targetObject, data, method);
	}
}
