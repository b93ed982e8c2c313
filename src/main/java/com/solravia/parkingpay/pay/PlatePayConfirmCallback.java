/*
 * Handles the server reply to registering a typed plate. On success the plate is added to the
 * locally held bindings, and the current order screen opens for it in place of the plate pay
 * screen.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;

import org.json.JSONObject;

class PlatePayConfirmCallback extends ParkApi.ApiCallback {
	
	final PlatePayConfirmClickListener parent;
	 
    
	PlatePayConfirmCallback( PlatePayConfirmClickListener parent) {
      this.parent = parent;   
    }
	
	@Override
	public void onSuccess(JSONObject retObj, int code) {
		// Only code == 0 stores the plate and opens its order. Any other value does nothing.
		if (code == 0) {
			// The new binding, with bind set to 0, is appended to the list returned by
			// CarBinding.getAll(), so later reads of that list include it.
			CarBinding car = new CarBinding();
			car.carNo = parent.activity.addedPlate;
			car.bind = 0;
			CarBinding.getAll().add(car);
			
			parent.activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
        	Intent intent = new Intent(parent.activity.context, CurrentOrderActivity.class);
        	intent.putExtra("carnum", parent.activity.carNum);
        	parent.activity.startActivityAnimated(intent);
        	parent.activity.finish();
		}
	}
	
	@Override
	public void onFailure(String retMsg, int code) {
		switch (code) {
		// Code 1009 shows a toast saying the plate was already added and then reaches the same
		// break as code 0; other codes go to reportFailure.
		case 1009:
			parent.activity.showToast("已添加过该车牌");
		case 0:
			break;
		default:
			reportFailure(retMsg, code);
		}
	}
}
