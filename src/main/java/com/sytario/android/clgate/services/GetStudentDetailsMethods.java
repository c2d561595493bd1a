/*
 * Sends the getStudentDetail action for one user, with fixed credential fields, wrapped under
 * "param" and passed to WebServiceUtility with context, targetObject and method. The nested enum
 * maps three status codes to display text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentDetailsMethods {

    public static enum MESSAGE_FLAG {

        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        MESSAGE_FLAG(final int msgCode) {
            this.msgCode = msgCode;
        }

        public String statusMessage() {

            // Returned only when msgCode is not 1, 2 or 3; code 2 gives the "Not Authenticated"
            // text instead.
            String statusMsg = "User Not Authenticated, either Password or email is incorrect";

            if (this.msgCode == 1) {

                statusMsg = "User Authenticated";

            } else if (this.msgCode == 2) {

                statusMsg = "Not Authenticated, either Password or email is incorrect.";

            } else if (this.msgCode == 3) {

                statusMsg = "Inactive user";

            }

            return statusMsg;
        }

        public int getMsgCode() {
            return msgCode;
        }

    }


    public void init(Context context, Object targetObject,String user_id,String method) {
        JSONObject jsonObj = new JSONObject();

        try {
            // A literal action, not taken from METHOD_LIST, and the id goes under lowercase
            // user_id, unlike the User_Id key the result requests use; keys are case-sensitive.
            jsonObj.put("action", "getStudentDetail");
            jsonObj.put("user_id", user_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            // The trace is printed and the request is still sent with whatever was set.
            e.printStackTrace();
        }


        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data, method);
    }
}
