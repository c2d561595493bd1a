/*
 * Builds the getStudentBuyTestPkgDetail request in three overloads. They differ in which school
 * and app keys they send and in whether a method name is passed to WebServiceUtility. Each one
 * fills a JSONObject with the action, the user id, Status "2", a fixed "304" school value and
 * fixed credential fields, then wraps it under "param" and calls makeCallToWebService. The nested
 * enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.clgate.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentBuyTestPkgDetail  {

    public static enum MESSAGE_FLAG {

        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        MESSAGE_FLAG(final int msgCode) {
            this.msgCode = msgCode;
        }

        public String statusMessage() {

            // Returned only for codes outside 1 to 3; code 3 gives "Inactive user".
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


    /**
     * Sends child_app from appId and stu_school_id fixed at "304", and calls the overload of
     * makeCallToWebService that takes no method name.
     */
    public void init(Context context, Object targetObject,String user_id,String stu_scoolId,String appId,Boolean childapp) {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
            jsonObj.put("User_Id",user_id);

            // Status is sent as the string "2", not as a number.
            jsonObj.put("Status", "2");
            jsonObj.put("stu_school_id", "304");

            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
            jsonObj.put("child_app", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data);
    }


    /**
     * Sends child_app as "GATE". Because JSON keys are case-sensitive, both Stu_school_id from the
     * caller and stu_school_id fixed at "304" appear as separate keys. Like the first overload, it
     * passes no method name.
     */
    public void init(Context context, Object targetObject,String user_id,String stu_scoolId) {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
            jsonObj.put("User_Id",user_id);
            jsonObj.put("Stu_school_id", stu_scoolId);
            jsonObj.put("Status", "2");
            jsonObj.put("stu_school_id", "304");
            jsonObj.put("child_app", "GATE");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data);
    }

    /**
     * Same fields as the four-argument overload, except that the fixed "304" goes under school_id
     * and method is forwarded to makeCallToWebService.
     */
    public void init(Context context, Object targetObject,String user_id,String stu_scoolId,String method) {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
            jsonObj.put("User_Id",user_id);
            jsonObj.put("Stu_school_id", stu_scoolId);
            jsonObj.put("Status", "2");
            jsonObj.put("school_id", "304");
            jsonObj.put("child_app", "GATE");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with the keys added so far.
            e.printStackTrace();
        }


        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data, method);
    }
}
