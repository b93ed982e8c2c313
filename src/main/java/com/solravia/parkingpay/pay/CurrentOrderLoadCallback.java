/*
 * Handles the server reply for the current parking order and fills the order screen from it. On
 * success it records the plate in the user session and shows the park name, entry time, duration
 * and price. It picks which panel to show from the charge type. It then works out the voucher and
 * the amount still due, setting the activity's couponId, couponAmount and canPay, which the pay
 * click listener reads later. The first successful reply also starts a timer whose task asks the
 * activity's handler to reload, and some failure codes clear the session plate and show the empty
 * view.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.model.Voucher;
import com.solravia.parkingpay.util.FormatUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class CurrentOrderLoadCallback extends ParkApi.ApiCallback {
	
	final CurrentOrderActivity activity;
	 
	CurrentOrderLoadCallback( CurrentOrderActivity activity) {
      this.activity = activity;   
    }
	
	@SuppressWarnings("unused")
	@Override
	public void onSuccess(JSONObject retObj, int code) {
		// Only code 0 fills the screen; other success codes leave it as it was.
		if (code == 0) {
			UserSession.getInstance().carNumber = activity.carNum;

			try {
				int billType = retObj.getInt("ChargeType");
				String strOutTime = retObj.getString("ParkOutTime");

				activity.emptyView.setVisibility(View.INVISIBLE);
				activity.parkNameView.setText(retObj.getString("CarparkName"));
				activity.parkTimeView.setText(retObj.getString("EnterTime"));

				// Amounts arrive in cents: an OrderAmount of 1250 becomes the string "12.5" before
				// formatMoney, shown after ￥.
				activity.orderAmount = retObj.getDouble("OrderAmount");
				int couponCount = retObj.getInt("CouponCount");
				activity.parkPriceView.setText("￥" + FormatUtils.formatMoney(""+activity.orderAmount/100.0));
				activity.parkTimeLongView.setText(FormatUtils.formatDuration("" + retObj.getInt("ParkStopTime")));
				activity.carNumView.setText(activity.carNum);
				// Charge types 0 and 2 show the order details, 1 shows them with an overdue
				// notice, and 3 shows the paid view; any other value leaves both panels as they
				// were.
				switch (billType) {
				case 0:
				case 2:
					activity.infoView.setVisibility(View.VISIBLE);
					activity.payedView.setVisibility(View.GONE);
					break;
				case 1:
					activity.remindView.setText("您已超时未出场，请您补交费用");
					activity.infoView.setVisibility(View.VISIBLE);
					activity.payedView.setVisibility(View.GONE);
					break;
				case 3:
					activity.infoView.setVisibility(View.GONE);
					activity.payedView.setVisibility(View.VISIBLE);
					break;
				}
				
				// A zero or negative amount disables the pay button, so a free order offers
				// nothing to pay.
				if (activity.orderAmount <= 0) {
					activity.payButton.setText("无需支付");
					activity.payButton.setBackgroundResource(R.drawable.unclick_btn_shape);
					activity.payButton.setEnabled(false);
				} else {
					activity.payButton.setText("去支付");
					activity.payButton.setBackgroundResource(R.drawable.common_btn_shape);
					activity.payButton.setEnabled(true);
				}
				
				// With no coupons the full amount is due, and any earlier voucher choice is reset
				// to -1 with a zero amount.
				if (couponCount == 0) {
					activity.couponView.setVisibility(View.GONE);
					activity.couponLineView.setVisibility(View.GONE);
					activity.totalView.setText("￥" + FormatUtils.formatMoney(""+activity.orderAmount/100.0));
					activity.couponId = -1;
					activity.couponAmount = 0;
					activity.canPay = true;
				} else {
					activity.couponView.setVisibility(View.VISIBLE);
					activity.couponLineView.setVisibility(View.VISIBLE);
					// A cancelled voucher choice keeps the voucher row visible but charges the
					// full amount.
					if (activity.couponCancelled) {
						activity.couponPriceView.setText("￥0.00");
						activity.totalView.setText("￥" + FormatUtils.formatMoney(""+activity.orderAmount/100.0));
						activity.couponIcon.setImageResource(R.drawable.icon_voucher_checkfalse);
						activity.couponId = -1;
						activity.couponAmount = 0;
						activity.canPay = true;
					} else {
                        // Only vouchers with status 1 are collected, and the first collected one
                        // is applied while none is chosen; a voucher the user chose stays.
                        activity.usableVouchers.clear();
                        for (Voucher item : Voucher.getAll()) {
                            if (item.status == 1) {
                                activity.usableVouchers.add(item);
                            }
                        }
                        // apply the first usable voucher
                        if (activity.couponId == -1 && activity.usableVouchers.size() > 0) {
                        	Voucher voucher = activity.usableVouchers.get(0);
                        	activity.couponId = voucher.id;
                        	activity.couponAmount = voucher.amount;
                        }
                        if (activity.couponId != -1) {
                        	activity.couponPriceView.setText("￥" + FormatUtils.formatMoney(""+activity.couponAmount/100.0));
                        	activity.couponIcon.setImageResource(R.drawable.icon_voucher_checktrue);
                        	// For example, an order of 1250 with a 500 voucher shows
                        	// formatMoney("7.5"). A 1500 voucher shows ￥0.00 and sets canPay
                        	// false, so the pay click generates the bill directly instead of
                        	// opening the payment screen.
                        	if (activity.orderAmount - activity.couponAmount > 0) {
                        		activity.totalView.setText("￥" + FormatUtils.formatMoney(""+(activity.orderAmount - activity.couponAmount)/100.0));
                        		activity.canPay = true;
                        	} else {
                        		activity.totalView.setText("￥0.00");
                        		activity.canPay = false;
                        	}
                        } else {
                        	// No usable voucher: the full amount is due.
                        	activity.couponPriceView.setText("￥0.00");
                        	activity.couponIcon.setImageResource(R.drawable.icon_voucher_checkfalse);
                        	activity.totalView.setText("￥" + FormatUtils.formatMoney(""+activity.orderAmount/100.0));
                        	activity.canPay = true;
                        }
					}
				}
				
				// The null check starts the refresh timer only once per activity; the first
				// refresh comes after 10 seconds, then every 30 seconds. A JSONException thrown
				// earlier skips this step, so a malformed first reply starts no timer.
				if (activity.timer == null) {
					activity.timer = new Timer();
					activity.timer.schedule(new CurrentOrderRefreshTask(this), 10000L, 30000L);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(String retMsg, int code) {
		// Codes 1001, 1004 and 1104 are treated as having no order to show: the details are
		// hidden, the empty view is shown and the session plate is cleared. Code 0 is ignored, and
		// all other codes go to reportFailure.
		switch (code) {
		case 1001:
		case 1004:
		case 1104:
			activity.infoView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			UserSession.getInstance().carNumber = "";
			break;
		case 0:
			break;
		default:
			reportFailure(retMsg, code);
		}
	}
}
