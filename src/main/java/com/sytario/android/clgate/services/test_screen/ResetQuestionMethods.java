/*
 * Resets one question of a given test: init puts the action from
 * AppConstants.METHOD_LIST.resetQuestion, the given-test id, the given-question id and four fixed
 * credential values into a JSON object. It wraps that object under the key param and hands it with
 * the context, target object and response-method name to WebServiceUtility.makeCallToWebService.
 * MESSAGE_FLAG pairs the codes 1 to 3 with text.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;

import com.sytario.android.clgate.services.AppConstants;
import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetQuestionMethods {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Maps msgCode to text; the starting message is only kept for a code that none of the
         * three constants uses.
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

    public void init(Context context, Object targetObject, String givenTestId, String givenQuesId, String resetQuestionResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.resetQuestion.getMethodName());
            // JSONObject.put removes the key for a null value, so a null id leaves that key out of
            // the request.
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("Given_Question_id", givenQuesId);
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
                resetQuestionResponseMethod);
    }
}
