/*
 * Moves from the current question to the next one in a given test: init puts the action from
 * AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent, the given-test id, the current question
 * id, the time spent on it, the next question id and four fixed credential values into a JSON
 * object. It logs each value, wraps the object under param, and passes it with the context, target
 * object and response-method name to WebServiceUtility.makeCallToWebService. MESSAGE_FLAG maps the
 * codes 1 to 3 to text.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;
import android.util.Log;

import com.sytario.android.clgate.services.AppConstants;
import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveToNextQuestionFromCurrentMethods {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Returns the message for msgCode; the default text is kept only for a code outside 1 to
         * 3.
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

    public void init(Context context, Object targetObject, String givenTestId, String givenQuesId, String quesTime,
                     String nextGivenQuesId,
                     String moveToNextQuestionFromCurrentResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName();
            // The action name is read from the shared AppConstants list, so it matches the name
            // defined there.
            jsonObj.put("action", AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName());
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("Given_Question_id", givenQuesId);
            // Question_Time is sent as the caller's String unchanged, while SubmitTestMethods and
            // UpdateAnswerMethods send it as an int.
            jsonObj.put("Question_Time", quesTime);
            jsonObj.put("Next_Given_Question_id", nextGivenQuesId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
            // Log.i throws NullPointerException on a null message, so the values are logged as
            // text; a null id or quesTime, tolerated by the puts above, still lets the request go.
            Log.i("action", AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName());
            Log.i("Given_TestID", "" + givenTestId);
            Log.i("Given_Question_id", "" + givenQuesId);
            Log.i("Question_Time", "" + quesTime);
            Log.i("Next_Given_Question_id", "" + nextGivenQuesId);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("param", jsonObj);

        WebServiceUtility.makeCallToWebService(context, targetObject, data,
                moveToNextQuestionFromCurrentResponseMethod);
    }
}
