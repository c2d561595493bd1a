/*
 * Sends the request that binds a given test to a user: init puts the action bindTestWithUser, the
 * given-test id, the user id and four fixed credential values into a JSON object, logs the action
 * and both ids, and passes the object under the key param to
 * WebServiceUtility.makeCallToWebService with the caller's context, target object and
 * response-method name. MESSAGE_FLAG maps the codes 1 to 3 to text and is not used by init.
 */
package com.sytario.android.clgate.services.test_screen;

import android.content.Context;
import android.util.Log;

import com.sytario.android.clgate.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindTestWithUserMethdos {
    //	1 User Authenticated
//    2 Not Authenticated, either Password or email is incorrect.
//    3 Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Returns the text for msgCode; the first assignment is overwritten for each of the three
         * constants, whose codes are exactly 1, 2 and 3.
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

    public void init(Context context, Object targetObject, String userId, String givenTestId,
                     String bindTestResponseMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", "bindTestWithUser");
            // Android's JSONObject.put removes the key when the value is null, so a null id is
            // left out of the request instead of being sent as null.
            jsonObj.put("Given_Test_ID", givenTestId);
            jsonObj.put("User_id", userId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
            Log.i("action", "bindTestWithUser");
            // givenTestId and userId must be non-null here: Log.i throws NullPointerException on a
            // null message, which the JSONException catch does not take, so init would exit before
            // the request is made.
            Log.i("Given_TestID", givenTestId);
            Log.i("User_Id", userId);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("param", jsonObj);

        WebServiceUtility.makeCallToWebService(context, targetObject, data,
                bindTestResponseMethod);
    }
}
