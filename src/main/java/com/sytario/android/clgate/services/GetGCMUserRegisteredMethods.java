/*
 * Sends a user id, IMEI id and registration id to the server under the action taken from
 * AppConstants. init logs the three values first, then puts them with four credential fields into
 * a JSONObject. It wraps that object under "param" and passes it with responceMethod to
 * WebServiceUtility. MESSAGE_FLAG maps a numeric status code to display text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGCMUserRegisteredMethods {
	
	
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

			// The first assignment is kept only when msgCode is not 1, 2 or 3; otherwise the
			// matching branch replaces it.
			if(msgCode == 1)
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

	
	public void init(Context context, Object target, String User_id, String imei_id, String Dev_id, String responceMethod) {
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			// android.util.Log throws NullPointerException on a null message, so each value is
			// logged as text; a null IMEI or device id still lets the request go out.
			Log.i("User_Id", "" + User_id);
			Log.i("IMEI_ID", "" + imei_id);
			Log.i("GCM DEVICE_ID", "" + Dev_id);
			
			jsonObj.put("action", AppConstants.METHOD_LIST.getGCMUserRegisteredMethods.getMethodName());
			
			jsonObj.put("user_id", User_id);
			jsonObj.put("imei_id", imei_id);
			// Dev_id is sent under the key registeration_id; a null value drops this key from the
			// object.
			jsonObj.put("registeration_id", Dev_id);
			
			
			jsonObj.put("API_KEY", "YOUR_API_KEY"); 
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY"); 
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e1) {
			e1.printStackTrace();
			// After logging, execution falls through and the request below is still sent.
			Log.d("EXE",e1.getMessage());
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, target, paramMap, responceMethod);
		
	}

}
