/*
 * Requests getResultChapterWise for a given test, user and school id, each passed as a string with
 * the four credential fields. The object goes under "param", and WebServiceUtility also receives
 * responceMethod. MESSAGE_FLAG maps status codes to messages.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultChapterWiseMethod {
	
	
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

			// The default remains only for a code other than 1, 2 or 3.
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

	
	public void init(Context context, Object target, String GiventTestId, String UserID, String stu_School_id, String responceMethod) {
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			jsonObj.put("action", AppConstants.METHOD_LIST.getResultChapterWise.getMethodName());
			
			// Any of these three ids that is null drops its key, since JSONObject.put removes a
			// mapping when given null.
			jsonObj.put("Given_TestID", GiventTestId);
			jsonObj.put("User_Id", UserID);
			jsonObj.put("Stu_school_id", stu_School_id);
			
			
			jsonObj.put("API_KEY", "YOUR_API_KEY"); 
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY"); 
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e1) {
			// Only printed; the request is still sent with whatever the object holds.
			e1.printStackTrace();
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, target, paramMap, responceMethod);
		
	}

}
