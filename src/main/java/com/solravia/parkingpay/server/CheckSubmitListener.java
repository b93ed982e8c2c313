/*
 * Checks the violation query form, saves the extra fields the selected city asks for, and sends
 * the query.
 */
package com.solravia.parkingpay.server;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class CheckSubmitListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckSubmitListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The plate and city text are captured before checking, so they are recorded even when the
        // form is rejected below.
        activity.pendingPlate = activity.carNo;
        activity.pendingCity = activity.cityText.getText().toString().trim();
        SharedPreferences.Editor e = activity.prefs.edit();
        // The plate is checked first, then the city. Only the first missing value gets a toast.
        if (TextUtils.isEmpty(activity.carNo)) {
            activity.showToast("请选择需要查询的车牌号");
        } else if (activity.selectedCity == null) {
            activity.showToast("请选择需要查询的城市");
        } else {
            // Each extra field is required only while its layout is visible, which depends on the
            // chosen city. They are checked in a fixed order: engine, frame, owner name, account,
            // password, registration number.
            if (activity.cityEnginLayout.getVisibility() == View.VISIBLE) {
                activity.enginNum = activity.enginNumInput.getText().toString().trim();
                if (TextUtils.isEmpty(activity.enginNum)) {
                    activity.showToast("请输入发动机号");
                    // An early return skips commit(), so no values from this tap are saved.
                    return;
                }
                e.putString("enginnum", activity.enginNum);
            }
            if (activity.cityClassLayout.getVisibility() == View.VISIBLE) {
                activity.classNum = activity.classNumInput.getText().toString().trim();
                if (TextUtils.isEmpty(activity.classNum)) {
                    activity.showToast("请输入车架号");
                    return;
                }
                e.putString("classnum", activity.classNum);
            }
            if (activity.cityNameLayout.getVisibility() == View.VISIBLE) {
                activity.carName = activity.carNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(activity.carName)) {
                    activity.showToast("请输入车主姓名");
                    return;
                }
                e.putString("car_name", activity.carName);
            }
            if (activity.cityAccountLayout.getVisibility() == View.VISIBLE) {
                activity.carAccount = activity.accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(activity.carAccount)) {
                    activity.showToast("请输入城市交管局官网账号");
                    return;
                }
                e.putString("car_account", activity.carAccount);
            }
            if (activity.cityCodeLayout.getVisibility() == View.VISIBLE) {
                activity.carCode = activity.codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(activity.carCode)) {
                    activity.showToast("请输入城市交管局官网密码");
                    return;
                }
                e.putString("car_code", activity.carCode);
            }
            if (activity.cityRegistLayout.getVisibility() == View.VISIBLE) {
                activity.registNum = activity.registNumInput.getText()
                        .toString().trim();
                if (TextUtils.isEmpty(activity.registNum)) {
                    activity.showToast("请输入机动车注册号");
                    return;
                }
                e.putString("registnum", activity.registNum);
            }
            // Values from hidden layouts are not read again, so their activity fields keep their
            // earlier contents and are still sent with the query.
            e.commit();
            // Concatenating with "" turns the numeric city id into the string the API takes.
            ParkApi.queryViolations(activity.selectedCity.id + "", activity.pendingPlate,
                    activity.enginNum, activity.classNum, activity.carName,
                    activity.carAccount, activity.carCode, activity.registNum,
                    activity.queryCallback, activity.context);
        }
    }
}
