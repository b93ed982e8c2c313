/*
 * Handles the login reply for LoginActivity. On code 0 it shows a success toast, and when the
 * launching intent carried a "sweep" extra it forwards the voucher fields held by the activity to
 * VoucherUseActivity. Failure codes with a known meaning get their own toasts.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.server.VoucherUseActivity;

import org.json.JSONObject;

class LoginCallback extends ApiCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            activity.showToast("登录成功");
            if (activity.getIntent().hasExtra("sweep")) {
                // The finish mode is switched to FINISH_NONE before the voucher screen starts and
                // before finish() runs below.
                activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
                Intent intent1 = new Intent(activity.context, VoucherUseActivity.class);
                intent1.putExtra("Id", activity.voucherId);
                intent1.putExtra("VoucherType", activity.voucherType);
                intent1.putExtra("TenantName", activity.tenantName);
                intent1.putExtra("CreateTime", activity.createTime);
                intent1.putExtra("VoucherAmount", activity.voucherAmount);
                intent1.putExtra("VoucherTime", activity.voucherTime);
                activity.startActivityAnimated(intent1);
            }
            // This is reached in both branches, so the login screen closes after every successful
            // login.
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        // Code 9 reports a wrong password and 20 an unknown phone number; other nonzero codes go
        // to reportFailure, and 0 is ignored.
        if (code == 9) {
            activity.showToast("密码不正确");
        } else if (code == 20) {
            activity.showToast("手机号不存在");
        } else if (code != 0) {
            reportFailure(errorMessage, code);
        }
    }
}
