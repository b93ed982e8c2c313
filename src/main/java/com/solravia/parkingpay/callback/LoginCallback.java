/*
 * Turns a login response into a stored UserSession: the user id, access token and expiry come from
 * the response, the phone number and first-login flag from the userInfo request object given at
 * construction. The session is created, given its expiry and saved to preferences before the
 * wrapped callback hears of success; a JSON error becomes a failure carrying the response text.
 */
package com.solravia.parkingpay.callback;

import android.util.Log;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback extends ApiCallback {
    final JSONObject userInfo;
    final ApiCallback callback;

    LoginCallback(JSONObject userInfo, ApiCallback callback) {
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        try {
            long userId;
            if (data.has("Id")) {
                // Read as int and widened to long; a missing Id or ExpireTime becomes 0.
                userId = data.getInt("Id");
            } else {
                userId = 0L;
            }

            String sessionToken;
            if (data.has("AccessToken")) {
                sessionToken = data.getString("AccessToken");
            } else {
                sessionToken = null;
            }
            long expiryTime;
            if (data.has("ExpireTime")) {
                expiryTime = data.getInt("ExpireTime");
            } else {
                expiryTime = 0L;
            }
            String mobilePhone;
            if (userInfo.has("MobilePhone")) {
                mobilePhone = userInfo.getString("MobilePhone");
                System.out.println("phone:" + mobilePhone);

            } else {
                mobilePhone = null;
            }

            Boolean firstLogin = false;
            if (userInfo.has("FirstLogin")) {
                // Set true whenever the key exists, whatever value it holds; e.g. FirstLogin:false
                // still yields true.
                firstLogin = true;
                if (firstLogin == true) {
                    System.out.println("state");
                }

            }

            UserSession.create(mobilePhone, userId, sessionToken, firstLogin);
            UserSession.getInstance().setExpireTime(expiryTime);
            UserSession.getInstance().saveToPrefs();
            callback.onSuccess(data, statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(ParkApi.logTag, "无效响应");
            // The failure carries the whole response as text with the original status.
            callback.onFailure(data.toString(), statusCode);
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
