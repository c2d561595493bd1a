/*
 * Requests test details for one user, package and school. Each init fills its own JSONObject with
 * User_id, Package_id, Stu_school_id and the four API_* fields, wraps it under "param" in a
 * HashMap and hands it to WebServiceUtility. Nothing is stored on the instance, so one object can
 * serve any number of calls. The first overload writes the action as a literal, and the second
 * reads it from AppConstants.METHOD_LIST. MESSAGE_FLAG maps codes 1 to 3 to status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both overloads send the same fields under the getStudentTestDetail action. Without
 * responceMethod the reply goes to the default callback.
 */
public class GetStudentTestDetails
{

	public void init(Context context, Object target, String user_id, String packageid, String stu_school_id)
	{

		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("action", "getStudentTestDetail");
			// User_id differs in case from the User_Id key used by GetStudentTestDetail and
			// GetStudentTestListMethods.
			jsonObj.put("User_id", user_id);
			// A null packageid or stu_school_id drops its key from the request.
			jsonObj.put("Package_id", packageid);
			jsonObj.put("Stu_school_id", stu_school_id);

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
	
	/**
	 * The reply is routed to responceMethod on target.
	 */
	public void init(Context context, Object target, String user_id, String packageid, String stu_school_id, String responceMethod)
	{

		JSONObject jsonObj = new JSONObject();
		try
		{
			// This action name comes from AppConstants.METHOD_LIST, unlike the literal in the
			// overload above.
			jsonObj.put("action", AppConstants.METHOD_LIST.getStudentTestDetail.getMethodName());
			jsonObj.put("User_id", user_id);
			jsonObj.put("Package_id", packageid);			
			jsonObj.put("Stu_school_id", stu_school_id);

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
		 * Each constant holds 1, 2 or 3, so a branch always matches.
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
