/*
 * Handles the reply to a password reset: on code 0 it copies the returned AccessToken and
 * ExpireTime into the activity and then into the UserSession singleton, opens ModifyResultActivity
 * with the title 找回登录密码, and finishes; failure codes are mapped to toasts.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;

class ForgetPasswordResetCallback extends ParkApi.ApiCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordResetCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int code) {
        if (code == 0) {
            try {
                // If either field is missing, the exception is only printed, and the session
                // receives whatever accessToken and expireTime already held.
                this.activity.accessToken = result.getString("AccessToken");
                this.activity.expireTime = result.getInt("ExpireTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserSession.getInstance().accessToken = this.activity.accessToken;
            UserSession.getInstance().setExpireTime(this.activity.expireTime);
            Intent intent = new Intent(this.activity.context, ModifyResultActivity.class);
            intent.putExtra("title", "找回登录密码");
            this.activity.context.startActivity(intent);
            // Finishing after starting the result screen takes the reset form off the back stack,
            // so going back from the result does not reopen it.
            this.activity.finish();
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // Codes 1, 3 and 5 get their own toasts (no code requested yet, wrong code, expired code),
        // 0 shows nothing, and any other code goes to the base reportFailure.
        switch (code) {
            case 0:
                break;
            case 1:
                this.activity.showToast("您需要先获取验证码");
                break;
            case 3:
                this.activity.showToast("验证码错误");
                break;
            case 5:
                this.activity.showToast("验证码已过期，请重新获取验证码");
                break;
            default:
                reportFailure(msg, code);
        }
    }
}
