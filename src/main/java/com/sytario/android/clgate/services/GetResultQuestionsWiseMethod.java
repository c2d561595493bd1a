/*
 * Asks the server for the question-wise result of one given test, built and sent the same way as
 * the other result requests in this package. It fills a JSONObject with the action, ids and
 * credential fields, wraps it under "param" and hands it to WebServiceUtility with context,
 * targetObject and method.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultQuestionsWiseMethod {

    public static enum MESSAGE_FLAG {

        /**
         * The three codes 1, 2, 3 map one-to-one to the texts chosen in statusMessage.
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        MESSAGE_FLAG(final int msgCode) {
            this.msgCode = msgCode;
        }

        public String statusMessage() {
            String statusMsg = "User Not Authenticated, either Password or email is incorrect";
            if (this.msgCode == 1) {
                statusMsg = "User Authenticated";
            } else if (this.msgCode == 2) {
                statusMsg = "Not Authenticated, either Password or email is incorrect.";
            } else if (this.msgCode == 3) {
                statusMsg = "Inactive user";}
            return statusMsg;
        }

        public int getMsgCode() {
            return msgCode;
        }
    }

    public void init(Context context, Object targetObject, String givenTestId,String user_id,String stu_scoolId,String method) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The action string is the only field that differs from the section-wise and summary
            // requests, which send the same key set.
            jsonObj.put("action", AppConstants.METHOD_LIST.getResultQuestionsWise.getMethodName());
            jsonObj.put("Given_TestID",givenTestId);
            jsonObj.put("User_Id",user_id);
            jsonObj.put("Stu_school_id", stu_scoolId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            // A JSONException stops filling the object but not the call; the printed trace is the
            // only sign of it.
            e.printStackTrace(); }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data, method); }
}
