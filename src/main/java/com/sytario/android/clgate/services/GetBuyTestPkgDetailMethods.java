/*
 * Builds the getBuyTestPkgDetail request as a JSONObject holding the user id, a fixed child_app
 * value and four credential fields. It wraps the object under "param" and passes it, with the
 * caller's context and target, to WebServiceUtility. The nested MESSAGE_FLAG enum maps a status
 * code to display text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBuyTestPkgDetailMethods {
	
	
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

			// Every constant reaches one branch, e.g. INACTIVE_USER_FLAG (3) returns "Inactive
			// user"; the default text survives only for a code outside 1 to 3.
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

	
	public void init(Context context, Object target, String UserID, String studentId) {
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			jsonObj.put("action", AppConstants.METHOD_LIST.getBuyTestPkgDetail.getMethodName());
			
			jsonObj.put("User_Id", UserID);
			jsonObj.put("child_app", "GATE");
			
			
			jsonObj.put("API_KEY", "YOUR_API_KEY"); 
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY"); 
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e1) {
			// The failure is only printed, so the call below still sends whatever fields were
			// added before it.
			e1.printStackTrace();
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		// Only the action is logged; the request also carries the API credentials
		Log.d("REQUEST", jsonObj.optString("action"));
		WebServiceUtility.makeCallToWebService(context, target, paramMap);
		
	}

}
