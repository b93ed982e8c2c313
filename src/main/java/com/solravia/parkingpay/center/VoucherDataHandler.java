/*
 * Fills VoucherActivity from the voucher request. On code 0 it loads every stored voucher, shows
 * those with status 1, and checks the one whose id equals couponId. A code 4 failure shows the
 * empty view, and other nonzero codes are reported.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.Voucher;

import org.json.JSONObject;

class VoucherDataHandler extends ParkApi.ApiCallback {
	final VoucherActivity activity;

	VoucherDataHandler(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, int code) {
		if (code == 0) {
			activity.allVouchers = Voucher.getAll();
			for (Voucher v : activity.allVouchers) {
				if (v.status == 1) {
					activity.vouchers.add(v);
				}
			}
			if (activity.vouchers.size() != 0) {
				activity.infoView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				for (int i = 0; i < activity.vouchers.size(); i++) {

					// This restores a selection held in couponId. Every displayed row gets an
					// entry in checkedStates, which VoucherCheckClickListener reads by position.
					if (activity.vouchers.get(i).id == activity.couponId) {
						activity.checkedStates.put(i, true);
						activity.selectAll = true;
						activity.selectedCount = activity.vouchers.get(i).amount;
						activity.totalText.setText("使用优惠券"
								+ activity.vouchers.get(i).amount / 100 + "元");
					} else {
						activity.checkedStates.put(i, false);
					}

				}

				// The adapter is notified only when there are vouchers to show.
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.infoView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onFailure(String errorMsg, int code) {
		if(code == 4){
			activity.infoView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else if (code != 0) {

			reportFailure(errorMsg, code);
		}

	}
}
