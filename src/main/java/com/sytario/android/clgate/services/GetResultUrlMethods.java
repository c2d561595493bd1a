/*
 * Sends the GetResultUrl action for one given test. Unlike the other result requests, it carries
 * only the action, Given_TestID and fixed credential fields, with no user or school id. The JSON
 * object goes under "param" to WebServiceUtility with context, targetObject and method.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultUrlMethods {

    public static enum MESSAGE_FLAG {

        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        MESSAGE_FLAG(final int msgCode) {
            this.msgCode = msgCode;
        }

        public String statusMessage() {

            // Any code other than 1, 2 or 3 keeps this text; INACTIVE_USER_FLAG (3) returns
            // "Inactive user".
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


    public void init(Context context, Object targetObject, String givenTestId, String method) {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.GetResultUrl.getMethodName());
            // The test id is the only caller-supplied field; a null one is dropped by put.
            jsonObj.put("Given_TestID",givenTestId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data, method);
    }
}
