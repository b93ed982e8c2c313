/*
 * Handles the invoice amount response. On status 0 it shows the formatted invoiceMoney and turns
 * on the submit button; any failure with a nonzero status goes to reportFailure.
 */
package com.solravia.parkingpay.server;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.util.FormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

class InvoiceCallback extends ParkApi.ApiCallback {
    final InvoiceActivity activity;

    InvoiceCallback(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        if (status == 0) {
            try {
                // A missing invoiceMoney key throws JSONException here. The exception is only
                // logged, so the price stays unchanged and the submit button keeps its previous
                // state.
                activity.invoiceMoney = json.getString("invoiceMoney");
                activity.invoiceMoney = FormatUtils.formatMoney("" + activity.invoiceMoney);
                activity.priceView.setText(activity.invoiceMoney);
                // The submit button becomes usable only after an amount has been shown.
                activity.submitButton.setEnabled(true);
                activity.submitButton.setBackgroundResource(R.drawable.login_btn_shape);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String msg, int status) {
        if (status != 0) {
            reportFailure(msg, status);
        }
    }
}
