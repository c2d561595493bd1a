/*
 * Sends the request for a test's instruction page: init fills a JSON object with the action name
 * from AppConstants.METHOD_LIST.getInstructionPage, the user, test, given-test and school ids and
 * four fixed credential values. It wraps the object under the key param and forwards it, with the
 * context, target object and response-method name, to WebServiceUtility.makeCallToWebService.
 * MESSAGE_FLAG maps the codes 1 to 3 to text.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;

import com.sytario.android.clgate.services.AppConstants;
import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInstructionPageMethods {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Picks the message by msgCode; the starting text is kept only for a code other than 1, 2
         * or 3, and no constant has one.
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

    public void init(Context context, Object targetObject, String testId, String givenTestId, String userId,
                     String stuSchoolId, String getInstructionPageMethodsResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            // The action comes from the shared AppConstants list, so the name sent always matches
            // the one defined there for getInstructionPage.
            jsonObj.put("action", AppConstants.METHOD_LIST.getInstructionPage.getMethodName());
            // JSONObject.put with a null value removes the key, so any null id among these four is
            // simply absent from the request.
            jsonObj.put("User_Id", userId);
            jsonObj.put("TestID", testId);
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("Stu_school_id", stuSchoolId);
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
                getInstructionPageMethodsResponseMethod);
    }
}
