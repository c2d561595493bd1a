/*
 * Builds the city-list request: init puts the action cityList and four fixed credential values
 * into a JSON object, wraps it under the key param in a HashMap, and hands that map with the
 * caller's context, target object and response-method name to
 * WebServiceUtility.makeCallToWebService. The nested MESSAGE_FLAG enum pairs the codes 1 to 3 with
 * text; init does not read it.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class cityList {
//    1	User Authenticated
//    2	Not Authenticated, either Password or email is incorrect.
//    3	Inactive user

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1),
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);


        private final int msgCode;

        /**
         * Chooses the text by msgCode; the starting message survives only for a code outside 1 to
         * 3, which none of the three constants carries.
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

    public void init(Context context, Object targetObject, String responceMethod) {

        // parameters sent with the request
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", "cityList");
            jsonObj.put("API_KEY", "YOUR_CITY_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_CITY_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_CITY_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_CITY_API_PASSWORD");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<String, Object>();

        // The key param is the single entry the request map gets, so every value sent travels
        // inside this one JSON object.
        data.put("param", jsonObj);

        WebServiceUtility.makeCallToWebService(context, targetObject, data,
                responceMethod);
    }


}
