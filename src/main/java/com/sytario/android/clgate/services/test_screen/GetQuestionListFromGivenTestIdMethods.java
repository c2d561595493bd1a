/*
 * Requests the question list of one given test: init puts the action from
 * AppConstants.METHOD_LIST.getQuestionListFromGivenTestId, the given-test id and four fixed
 * credential values into a JSON object. It wraps that object under the key param and passes it
 * with the context, target object and response-method name to
 * WebServiceUtility.makeCallToWebService. MESSAGE_FLAG pairs the codes 1 to 3 with text.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;

import com.sytario.android.clgate.services.AppConstants;
import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestionListFromGivenTestIdMethods {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Maps msgCode to its text; the default assigned first is only returned for a code outside
         * 1 to 3.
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

    public void init(Context context, Object targetObject, String givenTestId, String getQuestionListFromGivenTestIdResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getQuestionListFromGivenTestId.getMethodName());
            // With a null givenTestId, JSONObject.put drops the key, so the request carries the
            // action and credentials only.
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("param", jsonObj);

        WebServiceUtility.makeCallToWebService(context, targetObject, data,
                getQuestionListFromGivenTestIdResponseMethod);
    }
}
