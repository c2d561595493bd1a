/*
 * Sends the getStudentTestDetail action from AppConstants, keyed only by a grade id plus the four
 * API_* fields. init wraps it under "param" and hands it to WebServiceUtility with no response
 * method name. MESSAGE_FLAG maps codes 1 to 3 to status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentTestDetailMethods
{

	public void init(Context context, Object target, String gradeId)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			// This uses the same action as GetStudentTestDetail, but the only data field is
			// Grade_id, and no user or school id is sent.
			jsonObj.put("action", AppConstants.METHOD_LIST.getStudentTestDetail.getMethodName());
			// A null gradeId removes Grade_id, leaving just the action and the credential fields.
			jsonObj.put("Grade_id", gradeId);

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
		
		// In this three-argument call the reply is not routed to a named method.
		WebServiceUtility.makeCallToWebService(context, target, data);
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
