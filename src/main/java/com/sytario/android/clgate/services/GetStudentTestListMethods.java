/*
 * Requests a student's test list. init builds one JSON object from a numeric user id and school
 * id, a Test_Status of one space and the four API_* fields. It then passes the object under
 * "param" to WebServiceUtility with no response method name. MESSAGE_FLAG maps codes 1 to 3 to
 * status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentTestListMethods
{

	public void init(Context context, Object target, int userID, int stuSchoolId)
	{

		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("action", AppConstants.METHOD_LIST.getStudentTestList.getMethodName());
			// userID and stuSchoolId are ints, so they go out as JSON numbers, not strings as in
			// the other request builders, and they can never be null.
			jsonObj.put("User_Id", userID);
			jsonObj.put("Stu_school_id", stuSchoolId);
			// Test_Status is a single space, not the empty string used for Status in
			// GetStudentTestDetail.
			jsonObj.put("Test_Status", " ");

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

		/**
		 * All three constants map to one branch each.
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
