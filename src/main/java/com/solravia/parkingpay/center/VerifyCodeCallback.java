/*
 * Handles the registration-verification reply for RegisterActivity. On success it hands the phone
 * and password back to the caller and closes with finishSlideOut; on failure it turns known codes
 * into toasts and passes the rest to reportFailure.
 */
package com.solravia.parkingpay.center;

import android.app.Activity;
import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

/**
 * On code 0 it returns the phone as "str_num" and the password as "str_code" with RESULT_OK.
 */
class VerifyCodeCallback extends ApiCallback {
    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        // Any other code in onSuccess does nothing, leaving the screen open.
        if (code == 0) {
            Intent intent = new Intent();
            intent.putExtra("str_num", this.activity.phone);
            intent.putExtra("str_code", this.activity.password);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finishSlideOut();
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        // Codes 1, 3, 5, 7 and 30 get toasts; every other code, 0 included, goes to reportFailure.
        switch (code) {
            case 1:
                this.activity.showToast("您需要先获取验证码");
                return;
            case 3:
                this.activity.showToast("验证码错误");
                return;
            case 5:
                this.activity.showToast("验证码已过期，请重新获取验证码");
                return;
            case 7:
                this.activity.showToast("密码存在非法字符，请重新输入");
                return;
            case 30:
                this.activity.showToast("系统错误");
                return;
            default:
                reportFailure(errorMessage, code);
                return;
        }
    }
}
