/*
 * Starts the purchase of a goods item from the store record list. An item whose serviceStatus is 1
 * or 2 only shows a toast. Any other item opens PaytermsActivity with its goods id and formatted
 * price.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.PayOrder;
import com.solravia.parkingpay.pay.PaytermsActivity;
import com.solravia.parkingpay.util.FormatUtils;

class GoodsBuyClickListener implements View.OnClickListener {
	final StoreRecordActivity.StoreRecordAdapter adapter;
	final PayOrder goods;

	GoodsBuyClickListener(StoreRecordActivity.StoreRecordAdapter adapter, PayOrder goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		if (goods.serviceStatus == 1 || goods.serviceStatus == 2) {
			adapter.activity.showToast("对不起，此产品已下架");
		} else {
			Intent intent = new Intent(adapter.activity.context,
					PaytermsActivity.class);
			// goodsId is sent as a String extra because it is concatenated with an empty string.
			intent.putExtra("GoodsId", "" + goods.goodsId);
			// amount is in cents, so 1250 becomes "12.5" before FormatUtils formats it.
			intent.putExtra("price",
					FormatUtils.formatMoney("" + goods.amount / 100.0));

			// The screen starts for a result with StoreRecordActivity.requestCode, so the result
			// returns to the store record screen, and the slide transition is set right after the
			// start call.
			adapter.activity.startActivityForResult(intent, StoreRecordActivity.requestCode);
			adapter.activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}
}
