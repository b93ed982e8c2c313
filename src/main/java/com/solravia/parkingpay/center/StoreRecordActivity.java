/*
 * Shows the user's mall purchase records in a pull-to-refresh list. onCreate inflates the layout,
 * and initViews wires up the back button, the refresh listener and the adapter, then requests the
 * first history page through ParkApi with recordCallback. The records list starts null, so the
 * adapter reports zero rows until it is assigned. After that, getView binds each PayOrder into a
 * recycled row. When a returning screen reports RESULT_OK for the static requestCode, the history
 * is requested again with -1 and true.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.PayOrder;
import com.solravia.parkingpay.util.FormatUtils;

import java.util.ArrayList;

/**
 * 项目：ParkingPay</br>
 * 功能描述：</br> 商城消费记录
 */
public class StoreRecordActivity extends BaseActivity {
	ImageView backButton;
	private TextView titleView;
	PullToRefreshListView recordList;
	View emptyView;
	/**
	 * Passed as the first argument of the initial history request; it starts at -1.
	 */
	int recordId = -1;
	ArrayList<PayOrder> records;
	Context context;
	StoreRecordAdapter adapter;
	/**
	 * A result counts only when its request code equals this static value, which is 0 as declared.
	 */
	public static int requestCode=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storerecord);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PayOrder.clearAll();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.ic_common_back);
		titleView = (TextView) this.findViewById(R.id.common_tiltle);
		recordList = (PullToRefreshListView) this.findViewById(R.id.storerecord_list);
		emptyView = this.findViewById(R.id.storerecord_empty);
		recordList.setShowIndicator(false);
		titleView.setText("商城消费记录");
		adapter = new StoreRecordAdapter();
		recordList.setAdapter(adapter);
		backButton.setOnClickListener(new StoreRecordCloseListener(this));
		backButton.setOnTouchListener(new StoreRecordTouchListener(this));
		recordList.setOnRefreshListener(new StoreRecordRefreshListener(this));
		// The request is sent only after the adapter and listeners are set up, so the list can be
		// drawn once records arrive.
		ParkApi.getStoreHistoryOrders(recordId,false, context, recordCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must pass; a cancelled result or a different request code leaves the current
		// list as it is.
		if(requestCode==StoreRecordActivity.requestCode&&resultCode==RESULT_OK){
			ParkApi.getStoreHistoryOrders(-1,true, context, recordCallback);

		}
	}

	/**
	 * As a field initializer this runs when the activity is constructed, before onCreate, so the
	 * callback already exists when initViews sends the first request.
	 */
	ParkApi.ApiCallback recordCallback = new StoreRecordHandler(this);

	protected class StoreRecordAdapter extends BaseAdapter {
		final StoreRecordActivity activity = StoreRecordActivity.this;
		/**
		 * A single holder field is reused across getView calls; it only points at the row
		 * currently being bound.
		 */
		private StoreRecordViewHolder holder;

		public class StoreRecordViewHolder {
			TextView titleText, statusText, serviceText, priceText, orderIdText,
					payTimeText, payButton;
		}

		@Override
		public int getCount() {
			return records == null ? 0 : records.size();
		}

		@Override
		public Object getItem(int arg0) {
			return records == null ? null : records.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// pos comes from the list and is below getCount, so records is non-null whenever a row
			// is requested.
			PayOrder item = records.get(pos);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_goods_list_new, null);
				holder = new StoreRecordViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.item_storerecord_title);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.item_storerecord_paystate);
				holder.serviceText = (TextView) convertView
						.findViewById(R.id.item_storerecord_servername);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.item_storerecord_price);
				holder.orderIdText = (TextView) convertView
						.findViewById(R.id.item_storerecord_orderid);
				holder.payTimeText = (TextView) convertView
						.findViewById(R.id.item_storerecord_paytime);
				holder.payButton = (TextView) convertView
						.findViewById(R.id.item_storerecord_pay);
				convertView.setTag(holder);
			} else {
				holder = (StoreRecordViewHolder) convertView.getTag();
			}
			holder.titleText.setText(item.tenantName);
			// Status codes 0 to 3 map to four labels; any other value leaves the status text
			// untouched, so a recycled row keeps its previous label.
			if(item.orderStatus==0){
				holder.statusText.setText("未确认");
			}else if(item.orderStatus==1){
				holder.statusText.setText("已付款");
			}else if(item.orderStatus==2){
				holder.statusText.setText("已完成");
			}else if(item.orderStatus==3){
				holder.statusText.setText("已取消");
			}
			holder.serviceText.setText("服务名称：" + item.name);
			holder.orderIdText.setText(item.orderId + "");
			// amount is divided by 100.00 (for example, 1250 gives "12.5"), and that string goes
			// through FormatUtils.formatMoney before the yuan sign is prepended.
			String price=FormatUtils.formatMoney(item.amount/100.00+"");
			holder.priceText.setText("￥" +price);
			holder.payTimeText.setText("下单时间：" + item.payTime);
			// A new listener is attached on every bind, so a recycled row's pay button refers to
			// this row's order.
			holder.payButton.setOnClickListener(new GoodsBuyClickListener(this, item));
			return convertView;
		}
	}
}
