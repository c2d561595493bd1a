/*
 * Requests getPartnerPkgContentDetail for one user, package, duration and directory, all sent as
 * JSON numbers along with the four credential fields. The object goes under "param" to the
 * three-argument WebServiceUtility call. MESSAGE_FLAG maps a numeric status code to text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPartnerPkgContentDetailMethods {
	
	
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

			// A code outside 1, 2 and 3 would keep the longer default text beginning "User Not
			// Authenticated".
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

	
	public void init(Context context, Object target, int UserId, int PkgId, int DurationId, int DirectoryId) {
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			jsonObj.put("action", AppConstants.METHOD_LIST.getPartnerPkgContentDetail.getMethodName());
			
			// The four ids are ints, so none of these keys can be dropped by a null value; a
			// caller without an id must still pass a number such as 0.
			jsonObj.put("User_Id", UserId);
			jsonObj.put("Pkg_Id", PkgId);
			jsonObj.put("Duration_id", DurationId);
			jsonObj.put("Directory_id", DirectoryId);
			
			
			jsonObj.put("API_KEY", "YOUR_API_KEY"); 
			jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY"); 
			jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("param", jsonObj);
		WebServiceUtility.makeCallToWebService(context, target, paramMap);
		
	}

}
