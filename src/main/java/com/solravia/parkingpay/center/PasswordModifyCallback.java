/*
 * Handles the password-change reply. On code 0 it opens ModifyResultActivity with a title for the
 * login password change and finishes LoginPasswordActivity; failure codes 7 and 300 get their own
 * toasts, and other nonzero codes go to reportFailure.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

class PasswordModifyCallback extends ApiCallback {
    final LoginPasswordActivity activity;

    PasswordModifyCallback(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            Intent intent = new Intent(activity.context, ModifyResultActivity.class);
            intent.putExtra("title", "修改登录密码");
            // The result screen starts before finish(), so it replaces this screen.
            activity.startActivityAnimated(intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        if (code == 7) {
            activity.showToast("密码不正确");
        } else if (code == 300) {
            activity.showToast("系统繁忙");
        } else if (code != 0) {
            reportFailure(errorMessage, code);
        }
    }
}
