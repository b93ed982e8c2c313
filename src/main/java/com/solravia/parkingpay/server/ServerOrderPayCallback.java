/*
 * Handles the payment reply for ServerOrderActivity: code 0 swaps the pay view for the result
 * view, error 1204 shows an insufficient-balance toast, and any other failure code, including 0,
 * goes to reportFailure.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class ServerOrderPayCallback extends ParkApi.ApiCallback {

	final ServerOrderActivity activity;

	ServerOrderPayCallback(final ServerOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JSONObject jsonObj, final int retCode) {

		if (retCode == 0) {
			activity.payResultView.setVisibility(View.VISIBLE);
			activity.payView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onFailure(final String errMessage, final int errCode) {
		if (errCode == 1204) {
			activity.showToast("余额不足以支付订单");
		} else {
			reportFailure(errMessage, errCode);
		}

	}
}
