/*
 * Handles the reply to a complaint submission for ReportActivity, re-enabling contentEdit on both
 * success and failure because the submit listener disables it before sending.
 */
package com.solravia.parkingpay.server;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class ReportSubmitCallback extends ParkApi.ApiCallback {

	final ReportActivity activity;

	ReportSubmitCallback(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JSONObject jsonObj, final int retCode) {
		activity.contentEdit.setEnabled(true);
		// Only return code 0 shows the success prompt; any other code leaves the screen unchanged.
		if (retCode == 0) {
			activity.showPromptDialog("您的投诉已提交成功，我们将尽快为您处理！");
		}
	}

	@Override
	public void onFailure(final String errMessage, final int errCode) {
		reportFailure(errMessage, errCode);
		activity.contentEdit.setEnabled(true);
	}

}
