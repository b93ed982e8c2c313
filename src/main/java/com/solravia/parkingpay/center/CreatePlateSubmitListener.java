/*
 * Builds and submits a plate when the confirm control is clicked: typed digits shorter than five
 * characters only raise a toast, otherwise the province button text, letter button text and digits
 * are joined into plateNumber and sent with ParkApi.addCarNo.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class CreatePlateSubmitListener implements View.OnClickListener {
    final CreatePlateActivity activity;

    CreatePlateSubmitListener(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String carnum = this.activity.numberField.getText().toString();
        if (carnum.length() < 5)
            this.activity.showToast("请输入正确的车牌号");
        else {
            // plateNumber is stored on the activity before the request because the reply callback
            // reads it from there to return it to the caller.
            this.activity.plateNumber = this.activity.provinceButton.getText().toString() + this.activity.abcButton.getText().toString() + carnum;
            ParkApi.addCarNo(this.activity.plateNumber, this.activity.dataCallback);
        }
    }
}
