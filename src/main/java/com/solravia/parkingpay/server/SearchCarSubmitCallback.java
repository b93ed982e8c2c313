/*
 * Handles the reply to adding a plate from SeachCarActivity. On code 0 it adds a CarBinding for
 * plateCode to the shared list and opens SeachCarResultActivity with plateNumber. Error 1009 shows
 * an already-added toast, and any other nonzero code goes to reportFailure.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;

import org.json.JSONObject;

class SearchCarSubmitCallback extends ParkApi.ApiCallback {

	final SearchCarSubmitListener parent;

	SearchCarSubmitCallback(final SearchCarSubmitListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(final JSONObject jsonObj, final int retCode) {

		if (retCode == 0) {
			final CarBinding car = new CarBinding();
			// The stored plateCode keeps any spaces inside the typed number, while plateNumber,
			// sent to the result screen, has all spaces removed.
			car.carNo = parent.activity.plateCode;
			car.bind = 0;
			CarBinding.getAll().add(car);

			parent.activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);

			final Intent nextI = new Intent(parent.activity.context,
					SeachCarResultActivity.class);
			nextI.putExtra("carnum", parent.activity.plateNumber);
			parent.activity.startActivityAnimated(nextI);
		}
	}

	@Override
	public void onFailure(final String errMessage, final int errCode) {
		if (errCode == 1009) {

			parent.activity.showToast("已添加过该车牌");

		} else if (errCode != 0) {
			reportFailure(errMessage, errCode);
		}

	}
}
