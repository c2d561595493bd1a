/*
 * Requests the question list for a test id: init puts the literal action
 * getQuestionListFromTest_id, the id under the lowercase key test_id and four fixed credential
 * values into a JSON object. It logs the id, wraps the object under param, and passes it with the
 * context, target object and response-method name to WebServiceUtility.makeCallToWebService.
 * MESSAGE_FLAG maps the codes 1 to 3 to text.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;
import android.util.Log;

import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestionListFromTestIdMethods {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Returns the text for msgCode; each of the three constants matches one branch, so the
         * initial message is replaced.
         */
        public String statusMessage() {
            String msg = "User Not Authenticated, either Password or email is incorrect";
            if (msgCode == 1) {
                msg = "User Authenticated";
            } else if (msgCode == 2) {
                msg = "Not Authenticated, either Password or email is incorrect.";
            } else if (msgCode == 3) {
                msg = "Inactive user";
            }
            return msg;
        }


        public int getMsgCode() {
            return msgCode;
        }

        private MESSAGE_FLAG(int msgCode) {
            this.msgCode = msgCode;
        }
    }

    public void init(Context context, Object targetObject, String testId, String getQuestionListFromTestIdResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            // The action is a literal here rather than an AppConstants entry, and the id key is
            // test_id, not Given_TestID as in the other test-screen requests.
            jsonObj.put("action", "getQuestionListFromTest_id");
            jsonObj.put("test_id", testId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        // Concatenating with the empty string turns a null testId into the text null, so this log
        // call cannot throw on a null message.
        Log.v("values ****&&&&&*****&&&&&*****&&&&&&****&&&&&", "" + testId);
        WebServiceUtility.makeCallToWebService(context, targetObject, data,
                getQuestionListFromTestIdResponseMethod);
    }
}
