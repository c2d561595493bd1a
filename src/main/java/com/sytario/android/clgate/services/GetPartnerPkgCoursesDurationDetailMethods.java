/*
 * Requests getPartnerPkgCoursesDurationDetail for a single package. The id goes in as pkg_id
 * beside the four credential fields, and the object is wrapped under "param". WebServiceUtility is
 * then called with only the context, target and map. MESSAGE_FLAG maps codes to status messages.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPartnerPkgCoursesDurationDetailMethods {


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

            // With msgCode 2 the result is "Not Authenticated, either Password or email is
            // incorrect." rather than the default string set above.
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


    public void init(Context context, Object target, int pkg_id) {

        JSONObject jsonObj = new JSONObject();

        try {

            jsonObj.put("action", AppConstants.METHOD_LIST.getPartnerPkgCoursesDurationDetail.getMethodName());

            // This request names the key pkg_id, while the subject-detail request sends the same
            // kind of id as Package_id, so keys differ between these requests.
            jsonObj.put("pkg_id", pkg_id);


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
