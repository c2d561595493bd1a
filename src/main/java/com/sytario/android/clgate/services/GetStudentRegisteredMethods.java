/*
 * Registers a student by sending one JSON request whose action name comes from
 * AppConstants.METHOD_LIST. The request is filled from the signup arguments plus several fixed
 * values. init builds the JSONObject, wraps it under "param" in a map and passes it to
 * WebServiceUtility without a response method name. No state is kept between calls. MESSAGE_FLAG
 * maps codes 1 to 3 to status texts.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentRegisteredMethods
{

	public void init(Context context, Object target, String name,String mobile,String dob ,String gender ,String stateId ,String discipline_id,String email, String pass, String school_id, String child_app, String city, String coachingName, String examPlaning)
	{

		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("action", AppConstants.METHOD_LIST.getStudentRegisteredFromInstituteApp.getMethodName());
			// Email and password are sent as studentEmail and studentPassword, unlike the user_id
			// and password keys of the edit request.
			jsonObj.put("studentEmail", email);
			jsonObj.put("studentPassword", pass);

			// The whole name goes into studentFirstname, and studentLastName is always an empty
			// string.
			jsonObj.put("studentFirstname", name);

			jsonObj.put("studentLastName", "");

			// Every Is-prefixed key is fixed at "1" and written just before its paired field.
			jsonObj.put("Ismobile", "1");
			jsonObj.put("mobile", mobile);

			jsonObj.put("Isdob", "1");
			jsonObj.put("dob", dob);

			jsonObj.put("Isgender", "1");
			jsonObj.put("gender", gender);

			jsonObj.put("Isstate_id", "1");
			jsonObj.put("state_id", stateId);

			jsonObj.put("Iscity_id", "1");
			jsonObj.put("city_id", city);

			// A null coachingName drops c_name, because org.json removes a key that is put with
			// null.
			jsonObj.put("c_name", coachingName);

			jsonObj.put("Isexams_planning", "1");
			jsonObj.put("exams_planning", examPlaning);

			// discipline_id is sent under studentClass, and studentBoard is always "1".
			jsonObj.put("studentClass", discipline_id);
			jsonObj.put("studentBoard", "1");

			jsonObj.put("stu_image", "fghj");
			// school and app are fixed; the school_id and child_app arguments are not sent
			jsonObj.put("school_id", "304");

			jsonObj.put("child_app", "GATE");
			jsonObj.put("registered_through", "2.5");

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
		
		// No responceMethod is passed, so this uses the three-argument overload.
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
		 * Codes 1, 2 and 3 each select a branch, and any other value keeps the text set first.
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
