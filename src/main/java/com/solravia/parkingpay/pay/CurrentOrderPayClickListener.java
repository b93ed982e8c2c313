/*
 * Acts on the pay button of the current order screen. When canPay is set, it opens the payment
 * terms screen with the amount due after the voucher; otherwise it asks the server to generate the
 * bill at once.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.util.FormatUtils;

class CurrentOrderPayClickListener implements View.OnClickListener {
	
	final CurrentOrderActivity activity;
	 
    
	CurrentOrderPayClickListener( CurrentOrderActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onClick(View v) {
		if (activity.canPay) {
			Intent intent = new Intent(activity.context, PaytermsActivity.class);
			// The plate branch runs whenever a plate is set or there is no card number, so with
			// both empty it still sends the empty plate. Only a card with no plate sends CardNum
			// and ParkId.
			if ((!activity.carNum.equals("")) || (activity.cardNum.equals(""))) {
				intent.putExtra("carnum", activity.carNum);
				// Amounts are in cents; the price is what is due after the voucher. For example,
				// 1250 becomes "12.5" before formatMoney.
				intent.putExtra("price", FormatUtils.formatMoney(""+(activity.orderAmount - activity.couponAmount)/100.0));
				intent.putExtra("CouponId", activity.couponId);
			} else {
				intent.putExtra("CardNum", activity.cardNum);
				intent.putExtra("ParkId", activity.parkId);
				intent.putExtra("price", FormatUtils.formatMoney(""+(activity.orderAmount - activity.couponAmount)/100.0));
				intent.putExtra("CouponId", activity.couponId);
			}
			activity.startActivityAnimated(intent);
		} else {
			// This uses the same choice as above: a card with no plate bills by card and park, and
			// anything else bills by plate, passing 4 and the chosen couponId.
			if ((activity.carNum.equals("")) && (!activity.cardNum.equals(""))) {
				ParkApi.generateBillByCard(activity.cardNum, activity.parkId, 4, activity.couponId, activity.payCallback, activity.context);
			} else {
				ParkApi.generateBill(activity.carNum, 4, activity.couponId, activity.payCallback, activity.context);
			}
		}
	}
}
