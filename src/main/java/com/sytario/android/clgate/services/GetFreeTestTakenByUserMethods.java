/*
 * Sends the getFreeTestTakenByUser request for one user. The user id and credential fields go into
 * a JSONObject under "param", and WebServiceUtility receives it with the context, target and
 * responceMethod. MESSAGE_FLAG pairs each of its three codes with a message.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFreeTestTakenByUserMethods {
	
	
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

			// statusMessage reads only msgCode, so its result is fixed per constant, e.g.
			// USER_AUTHENTICAED_FLAG returns "User Authenticated".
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

	
	public void init(Context context, Object target, String UserID, String responceMethod) {
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			jsonObj.put("action", "getFreeTestTakenByUser");
			
			// A null UserID removes the key, so the request then goes out without User_id.
			jsonObj.put("User_id", UserID);
			
			
			jsonObj.put("API_KEY", "YOUR_API_KEY"); 
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY"); 
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e1) {
			// Even after this catch the request is still sent, possibly missing fields whose put
			// came after the failing one.
			e1.printStackTrace();
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, target, paramMap, responceMethod);
		
	}

}
