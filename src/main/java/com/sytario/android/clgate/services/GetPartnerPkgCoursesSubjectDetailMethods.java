/*
 * Requests getPartnerPkgCoursesSubjectDetail for one package. The pkg_id parameter is sent as
 * Package_id with the four credential fields, wrapped under "param" and passed to the
 * three-argument WebServiceUtility call. MESSAGE_FLAG turns a status code into a display message.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPartnerPkgCoursesSubjectDetailMethods {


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

            // Each declared constant reaches exactly one branch, e.g. INACTIVE_USER_FLAG (3)
            // yields "Inactive user".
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

            jsonObj.put("action", AppConstants.METHOD_LIST.getPartnerPkgCoursesSubjectDetail.getMethodName());

            // The key here is Package_id although the parameter is pkg_id; the duration request
            // sends the same id under pkg_id.
            jsonObj.put("Package_id", pkg_id);


            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e1) {
            // The failure is printed, and the request below still goes out.
            e1.printStackTrace();
        }


        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, target, paramMap);

    }

}
