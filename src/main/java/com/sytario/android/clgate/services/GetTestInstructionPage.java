/*
 * Sends the getInstructionPage action from AppConstants with the user id, TestID, Given_TestID and
 * the student's school id, plus the four API_* fields. init builds the JSONObject, wraps it under
 * "param" and calls WebServiceUtility with no response method name. MESSAGE_FLAG maps codes 1 to 3
 * to status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTestInstructionPage
{
	
	public void init(Context context, Object target, String userId, String TestID, String GivenTestID, String stu_school_id)
	{

		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("action", AppConstants.METHOD_LIST.getInstructionPage.getMethodName());
			// The user key is User_Id, with a capital d, matching GetStudentTestDetail.
			jsonObj.put("User_Id", userId);
			// TestID and Given_TestID are separate keys, and a null for either removes that key
			// from the request.
			jsonObj.put("TestID", TestID);
			jsonObj.put("Given_TestID", GivenTestID);
			jsonObj.put("Stu_school_id",stu_school_id);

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
		 * Codes 1 to 3 each select a branch, and the first text is kept only for any other code.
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
