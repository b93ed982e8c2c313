/*
 * Checks the invoice request form on click and, when all three fields are filled, sends it through
 * ParkApi.applyInvoice with the activity's callback. The trimmed texts are written back to the
 * activity's fields before the checks, so those fields always hold the last submit attempt.
 */
package com.solravia.parkingpay.server;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class AskInvoiceSubmitListener implements View.OnClickListener {
    final AskInvoiceActivity activity;

    AskInvoiceSubmitListener(AskInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming means a field containing only spaces counts as empty.
        activity.addressText = activity.addressEdit.getText().toString().trim();
        // numberText is read from nameEdit and nameText from numberEdit; the checks and error
        // targets below follow that pairing.
        activity.numberText = activity.nameEdit.getText().toString().trim();
        activity.nameText = activity.numberEdit.getText().toString().trim();
        // Only the first empty field, in the order address, nameEdit, numberEdit, gets an error,
        // and the request is sent only when none is empty.
        if (TextUtils.isEmpty(activity.addressText)) {
            Spanned error = Html.fromHtml("<font color='black'>请填写邮寄地址!</font>");
            activity.addressEdit.setError(error);
        } else if (TextUtils.isEmpty(activity.numberText)) {
            Spanned error = Html.fromHtml("<font color='black'>请填写收件人!</font>");
            activity.nameEdit.setError(error);
        } else if (TextUtils.isEmpty(activity.nameText)) {
            Spanned error = Html.fromHtml("<font color='black'>请填写手机号!</font>");
            activity.numberEdit.setError(error);
        } else {
            ParkApi.applyInvoice(activity.numberText, activity.nameText, activity.addressText, activity.callback);
        }
    }
}
