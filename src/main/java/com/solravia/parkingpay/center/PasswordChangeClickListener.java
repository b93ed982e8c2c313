/*
 * Checks the three password fields of LoginPasswordActivity in a fixed order and sets an error
 * only on the first field that fails. When every check passes, it sends the change with
 * ParkApi.changePassword, and the reply goes to the activity's changeCallback. The trimmed texts
 * are stored on the activity before the checks run.
 */
package com.solravia.parkingpay.center;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class PasswordChangeClickListener implements View.OnClickListener {
    final LoginPasswordActivity activity;

    PasswordChangeClickListener(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed, so a password of only spaces counts as empty.
        activity.oldCode = activity.oldCodeInput.getText().toString().trim();
        activity.newCode = activity.newCodeInput.getText().toString().trim();
        activity.sureCode = activity.sureCodeInput.getText().toString().trim();
        Spanned hintText;
        if (activity.oldCode.equals("")) {
            hintText = Html.fromHtml("<font color='black'>请输入原登录密码</font>");
            activity.oldCodeInput.setError(hintText);
        } else if (activity.oldCode.length() < 6 || activity.oldCode.length() > 16) {
            hintText = Html.fromHtml("<font color='black'>请输入6-16位登录密码</font>");
            activity.oldCodeInput.setError(hintText);
        } else if (activity.newCode.equals("")) {
            hintText = Html.fromHtml("<font color='black'>请输入密码</font>");
            activity.newCodeInput.setError(hintText);
        } else if (activity.newCode.length() < 6 || activity.newCode.length() > 16) {
            hintText = Html.fromHtml("<font color='black'>请输入6-16位登录密码</font>");
            activity.newCodeInput.setError(hintText);
        } else if (activity.sureCode.equals("")) {
            hintText = Html.fromHtml("<font color='black'>请输入密码</font>");
            activity.sureCodeInput.setError(hintText);
        } else if (!activity.newCode.equals(activity.sureCode)) {
            hintText = Html.fromHtml("<font color='black'>两次输入密码不匹配</font>");
            // Both new-password fields are cleared so the user retypes them; the old password is
            // kept.
            activity.sureCodeInput.setText("");
            activity.newCodeInput.setText("");
            activity.sureCodeInput.setError(hintText);
        } else {
            // The new password (sureCode, equal to newCode at this point) is passed first and the
            // old one second.
            ParkApi.changePassword(activity.sureCode, activity.oldCode, activity.changeCallback, activity.context);
        }
    }
}
