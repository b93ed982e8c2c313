/*
 * Opens the voucher list for choosing a voucher for the current order, passing type 1 and the
 * current couponId, which is -1 when none is applied.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.VoucherActivity;

class CurrentOrderVoucherClickListener implements View.OnClickListener {
	
	final CurrentOrderActivity activity;
	 
    
	CurrentOrderVoucherClickListener( CurrentOrderActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, VoucherActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("CouponId", activity.couponId);
		// Request code 1 identifies this result when it comes back to the activity.
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
