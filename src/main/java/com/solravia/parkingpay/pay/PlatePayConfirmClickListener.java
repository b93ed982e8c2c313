package com.solravia.parkingpay.pay;

import android.text.TextUtils;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

class PlatePayConfirmClickListener implements View.OnClickListener {
    
    final PlatePayActivity activity;
            
    PlatePayConfirmClickListener( PlatePayActivity activity) {
      this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		// Acts only when cars is null, i.e. the plate is typed in by hand. With a list present,
		// the click does nothing.
		if (activity.cars == null) {
			String letters = activity.plateField.getText().toString().trim();
			activity.carNum = activity.provinceButton.getText().toString() + activity.letterButton.getText().toString() + " " + letters;
			// Example: "A" + "B" + " " + "12 3" becomes "AB123". Every space is stripped from
			// carNum, including inner ones.
			activity.carNum = activity.carNum.replaceAll(" ", "");

			if (TextUtils.isEmpty(letters)) {
				activity.showToast("请输入车牌号");
			} else {
				activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
				// This holds the whole plate, the same one the order is asked
				// for. This value is registered and stored by the callback.
				activity.addedPlate = activity.carNum;
				ParkApi.addCarNo(activity.addedPlate, new PlatePayConfirmCallback(this));
			}
		}
	}


}
