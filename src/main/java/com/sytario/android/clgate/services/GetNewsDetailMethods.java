/*
 * Requests getNewsDetailForSchool with no caller data. The action, four credential fields, a fixed
 * school_id and a fixed child_app are put into a JSONObject, wrapped under "param" and passed to
 * WebServiceUtility with responceMethod. MESSAGE_FLAG maps status codes to messages.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsDetailMethods {

	public enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1), 
		USER_NOT_AUTHENTICAED_FLAG(2), 
		INACTIVE_USER_FLAG(3),;

		private final int msgCode;

		MESSAGE_FLAG(int messageFlag) {
			this.msgCode = messageFlag;
		}

		public String statusMessage() {

			/*** Returning not authenticated message as a default. ***/
			String msg = "User Not Authenticated, either Password or email is incorrect";

			// Example: a constant built with 3 returns "Inactive user"; statusMessage consults
			// nothing but msgCode.
			if (msgCode == 1)
				msg = "User Authenticated";
			else if (msgCode == 2)
				msg = "Not Authenticated, either Password or email is incorrect.";
			else if (msgCode == 3)
				msg = "Inactive user";

			return msg;
		}

		public int getMsgCode() {
			return msgCode;
		}
	}

	public void init(Context context, Object target, String responceMethod) {

		JSONObject jsonObj = new JSONObject();

		try {

			jsonObj.put("action", "getNewsDetailForSchool");

			jsonObj.put("API_KEY", "YOUR_API_KEY");
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
			// The school id is a string literal, so every call asks for the same school whatever
			// the caller's context.
			jsonObj.put("school_id", "304");
			jsonObj.put("child_app", "GATE");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, target, paramMap,
				responceMethod);

	}

}
