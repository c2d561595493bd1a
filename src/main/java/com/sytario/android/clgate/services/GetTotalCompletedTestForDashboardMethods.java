/*
 * Sends the getTotalCompletedTestForDashboard action with NewUser, Package_id and the four API_*
 * fields in one JSON object wrapped under "param". WebServiceUtility is asked to deliver the reply
 * to responceMethod on target. MESSAGE_FLAG maps codes 1 to 3 to status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTotalCompletedTestForDashboardMethods
{

	public void init(Context context, Object target, String new_user, String package_ID, String responceMethod)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{

			// The action is a literal string, not taken from AppConstants.METHOD_LIST.
			jsonObj.put("action", "getTotalCompletedTestForDashboard");
			jsonObj.put("NewUser", new_user);
			// This adds Package_id, which the all-packages request does not send. A null
			// package_ID drops the key.
			jsonObj.put("Package_id", package_ID);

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
		data.put("param", jsonObj);
		// responceMethod is always passed here, because this class has no overload without it.
		WebServiceUtility.makeCallToWebService(context, target, data, responceMethod);

	}

	public enum MESSAGE_FLAG
	{
		USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);

		private final int msgCode;

		MESSAGE_FLAG(int value)
		{
			this.msgCode = value;
		}

		public int getMsgCode()
		{
			return msgCode;
		}

		/**
		 * Codes 1, 2 and 3 each select their own text.
		 */
		public String statusMessage()
		{
			String statusMessage = "User Not Authenticated, either Password or email is incorrect";
			if (msgCode == 1)
			{
				statusMessage = "User Authenticated";
			}
			else if (msgCode == 2)
			{
				statusMessage = "Not Authenticated, either Password or email is incorrect.";
			}
			else if (msgCode == 3)
			{
				statusMessage = "Inactive user";
			}
			return statusMessage;

		}
	}
}
