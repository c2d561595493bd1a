/*
 * Builds a getPartnerPackageDetail request whose only data field is the package id, then adds the
 * four credential fields. It wraps the object under "param" and calls the three-argument
 * WebServiceUtility method, so no response method name is passed. MESSAGE_FLAG maps codes 1 to 3
 * to status text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPartnerPackageDetailMethods {
	
	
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

	
	public void init(Context context, Object target, int userId, int PkgId) {
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			jsonObj.put("action", AppConstants.METHOD_LIST.getPartnerPackageDetail.getMethodName());
			
			// PkgId is an int, so it is stored as a JSON number rather than a string, and an id of
			// 0 is still sent as 0.
			jsonObj.put("Package_id", PkgId);
			
			
			jsonObj.put("API_KEY", "YOUR_API_KEY"); 
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY"); 
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e1) {
			// Only printed; the request below is sent regardless.
			e1.printStackTrace();
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, target, paramMap);
		
	}

}
