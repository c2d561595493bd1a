/*
 * Builds one JSON request for the getStudentEdit action from a student's profile fields and hands
 * it to WebServiceUtility, which is told to deliver the reply to responceMethod on target. init
 * fills a JSONObject, wraps it in a map under the key "param" and makes the call in one pass,
 * keeping no state between calls. The nested MESSAGE_FLAG enum maps codes 1 to 3 to status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentEditMethods
{

	public void init(Context context, Object target, String user_id, String name, String mobile, String discipline_id, String pass, String stateId, String dob, String gender, String city_id, String exams_planning,
			String responceMethod, String coachingName)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			// The action name is a literal string here, not read from AppConstants.METHOD_LIST as
			// most other request builders in this package do.
			jsonObj.put("action", "getStudentEdit");

			// org.json removes a key when put receives null, so a null argument leaves that field
			// out of the request rather than sending it empty.
			jsonObj.put("user_id", user_id);
			jsonObj.put("password", pass);
			jsonObj.put("name", name);
			jsonObj.put("mobile", mobile);
			// Each Is-prefixed key is fixed at "1" and written beside the field of the same name.
			jsonObj.put("Isstate_id", "1");
			jsonObj.put("state_id", stateId);
			jsonObj.put("Iscity_id", "1");
			jsonObj.put("city_id", city_id);
			jsonObj.put("Isexams_planning", "1");
			jsonObj.put("exams_planning", exams_planning);
			jsonObj.put("discipline_id", discipline_id);
			jsonObj.put("stu_image", "fghj");
			jsonObj.put("dob", dob);
			jsonObj.put("gender", gender);
			
			jsonObj.put("c_name", coachingName);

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
		 * Each constant holds 1, 2 or 3, so one branch matches for every constant.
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
