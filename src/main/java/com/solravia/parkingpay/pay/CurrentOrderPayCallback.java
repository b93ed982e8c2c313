/*
 * Handles the reply to a bill request for the current order, switching to the paid view on success
 * and telling the user when the balance is too low.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

import org.json.JSONObject;

class CurrentOrderPayCallback extends ParkApi.ApiCallback {
	
	final CurrentOrderActivity activity;
	 
	CurrentOrderPayCallback( CurrentOrderActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onSuccess(JSONObject retObj, int code) {
		// Only code == 0 switches from the order details to the paid view.
		if (code == 0) {
			activity.infoView.setVisibility(View.GONE);
			activity.payedView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onFailure(String retMsg, int code) {
		switch (code) {
		case 1204:
			// Code 1204 gets its own message saying the balance cannot cover the order; every
			// other code goes to reportFailure.
			activity.showToast("余额不足以支付订单");
			break;
		default:
			reportFailure(retMsg, code);
		}
	}
}
