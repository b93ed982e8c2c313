/*
 * Handles the reply to an invoice request for AskInvoiceActivity: return code 0 shows a
 * confirmation toast and closes the screen, and a nonzero error code goes to reportFailure.
 */
package com.solravia.parkingpay.server;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class AskInvoiceCallback extends ParkApi.ApiCallback {

	final AskInvoiceActivity activity;

	AskInvoiceCallback(final AskInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JSONObject jsonObj, final int retCode) {
		if (retCode == 0) {
			activity.showToast("索取发票成功，将尽快为您寄出");
			activity.finish();
		}
	}

	@Override
	public void onFailure(final String errMessage, final int errCode) {

		if (errCode != 0) {

			reportFailure(errMessage, errCode);
		}

	}
}
