/*
 * Makes the voucher list single-select. A click flips the tapped row, clears every other row, and
 * writes the chosen voucher's id and amount, or zeros, into VoucherActivity's selection fields and
 * total label.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.model.Voucher;

class VoucherCheckClickListener implements View.OnClickListener {
	final VoucherActivity.VoucherAdapter adapter;
	final int position;
	final Voucher voucher;

	VoucherCheckClickListener(VoucherActivity.VoucherAdapter adapter, int position,
			Voucher voucher) {
		this.adapter = adapter;
		this.position = position;
		this.voucher = voucher;
	}

	@Override
	public void onClick(View v) {
		// This is read before the loop clears every entry, and the position must already be a key
		// in checkedStates.
		Boolean state = !adapter.activity.checkedStates.get(position);
		for (Integer t : adapter.activity.checkedStates.keySet()) {
			adapter.activity.checkedStates.put(t, false);
		}
		adapter.activity.checkedStates.put(position, state);
		adapter.notifyDataSetChanged();

		if (state) {
			adapter.activity.selectAll = true;
			adapter.activity.selectedCount = voucher.amount;
			adapter.activity.couponId = voucher.id;
			// The label shows amount divided by 100, while selectedCount keeps the undivided
			// amount.
			adapter.activity.totalText.setText("使用优惠券"
					+ voucher.amount / 100 + "元");
		} else {
			adapter.activity.selectAll = false;
			adapter.activity.selectedCount = 0;
			adapter.activity.couponId = 0;
			adapter.activity.totalText.setText("使用优惠券" + "0元");
		}
	}
}
