/*
 * Saves the answer to one question and names the next one: init puts the action from
 * AppConstants.METHOD_LIST.updateAnswer, the given-test id as a String, and the question id,
 * answer id, option number, question time and next question id as ints, along with four fixed
 * credential values, into a JSON object. It wraps the object under param and hands it with the
 * context, target object and response-method name to WebServiceUtility.makeCallToWebService.
 * MESSAGE_FLAG pairs the codes 1 to 3 with text.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;

import com.sytario.android.clgate.services.AppConstants;
import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAnswerMethods {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Chooses the message by msgCode; the first text survives only for a code outside 1 to 3.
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

    public void init(Context context, Object targetObject, String givenTestId, int givenQuesId, int givenAnsId, int givenOptnSno,
                     int quesTime, int nextGivenQuesId, String updateAnswerResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.updateAnswer.getMethodName());
            jsonObj.put("Given_TestID", givenTestId);

            // These five int values are stored as JSON numbers and are always present, since an
            // int cannot be null; only Given_TestID is dropped when it is null.
            jsonObj.put("Given_Question_id", givenQuesId);
            jsonObj.put("Given_Answer_id", givenAnsId);
            jsonObj.put("Given_Option_sno", givenOptnSno);
            jsonObj.put("Question_Time", quesTime);
            jsonObj.put("Next_Given_Question_id", nextGivenQuesId);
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
                updateAnswerResponseMethod);
    }
}
