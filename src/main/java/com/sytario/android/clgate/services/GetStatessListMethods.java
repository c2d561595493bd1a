/*
 * Sends the getstatesList action with fixed credential fields and no caller data, wrapped under
 * "param" and passed to WebServiceUtility with context, targetObject and method. The nested enum
 * maps codes 1 to 3 to status text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatessListMethods {

    public static enum MESSAGE_FLAG {

        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);

        private final int msgCode;

        MESSAGE_FLAG(final int msgCode) {

            this.msgCode = msgCode;

        }

        public String statusMessage() {

            // Default returned only for a code outside 1 to 3; USER_AUTHENTICAED_FLAG (1) yields
            // "User Authenticated".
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

    public void init(Context context, Object targetObject, String method) {

        JSONObject jsonObj = new JSONObject();

        try {

            // The action is a string literal here, not a METHOD_LIST entry, so it must match the
            // server's name exactly, including case.
            jsonObj.put("action", "getstatesList");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");

        } catch (JSONException e) {

            // If a put throws, the trace is printed and the call below still goes out.
            e.printStackTrace();
        }


        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data, method);
    }
}
