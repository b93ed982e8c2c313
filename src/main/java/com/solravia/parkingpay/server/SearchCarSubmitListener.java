/*
 * Builds a plate from the province button, the letter button and the typed number, then submits it
 * through ParkApi.addCarNo, and SearchCarSubmitCallback handles the reply. It acts only while
 * activity.cars is null; otherwise a click does nothing.
 */
package com.solravia.parkingpay.server;

import android.text.TextUtils;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

class SearchCarSubmitListener implements
		android.view.View.OnClickListener {
	final SeachCarActivity activity;

	SearchCarSubmitListener(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.cars == null) {
			final String pn = activity.numberField.getText().toString().trim();
			activity.plateNumber = activity.provinceButton.getText().toString()
					+ activity.abcButton.getText().toString() + " " + pn;

			// Example: province P, letter A and typed "B 12" give "PA B 12", which becomes PAB12
			// here, while plateCode below stays "PAB 12".
			activity.plateNumber = activity.plateNumber.replaceAll(" ", "");

			// The check uses the trimmed number alone, so button text without a typed number still
			// gets the toast.
			if (TextUtils.isEmpty(pn)) {
				activity.showToast("请输入车牌号");

			} else {
				// No exit animation once the result screen opens; set before the request is sent.
				activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
				activity.plateCode = activity.provinceButton.getText()
						.toString()
						+ activity.abcButton.getText().toString() + pn;
				ParkApi.addCarNo(activity.plateCode,
						new SearchCarSubmitCallback(this));
			}
		}

	}
}
