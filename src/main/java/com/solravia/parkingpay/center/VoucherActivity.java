/*
 * Lists the user's parking vouchers, either for viewing or for picking one. The "type" intent
 * extra selects the mode: 0 hides the check boxes and bottom bar and shows an expired-vouchers
 * entry, while any other value shows check boxes and reads the preselected "CouponId". initViews
 * builds the empty vouchers list, the adapter and the checkedStates map before onCreate requests
 * the coupons through ParkApi with voucherCallback. The adapter binds each Voucher's expiry,
 * amount and checked state, and gives each check box a listener tied to its position and voucher.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Voucher;
import com.solravia.parkingpay.util.FocusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目：ParkingPay
 * 功能描述：我的停车券
 */
public class VoucherActivity extends BaseActivity {
	ImageView backButton;
	private TextView titleView;
	TextView rightText;
	private View bottomBar;
	TextView totalText;
	private Button sureButton;
	private PullToRefreshListView voucherList;
	View emptyView, infoView;
	Context context;
	VoucherAdapter adapter;
	/**
	 * Read only in selectable mode; it stays 0 in view-only mode and becomes -1 when the
	 * "CouponId" extra is absent.
	 */
	int couponId;
	int selectedCount;
	private int type;
	/**
	 * Keyed by list position, not by voucher, so entries match rows only while the list order
	 * stays the same.
	 */
	Map<Integer, Boolean> checkedStates;
	Boolean selectAll = false;
	ArrayList<Voucher> vouchers;
	ArrayList<Voucher> allVouchers;
	/**
	 * Initialized at construction, before onCreate, so it is ready for the request at the end of
	 * onCreate.
	 */
	ParkApi.ApiCallback voucherCallback = new VoucherDataHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvoucher);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		type = getIntent().getIntExtra("type", 0);// 0：仅查看；其他：可勾选
		initViews();
		// Sent after initViews so the list, adapter and map all exist before any response needs
		// them.
		ParkApi.getCoupons(voucherCallback, context);// 查询数据
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.ic_common_back);
		titleView = (TextView) this.findViewById(R.id.common_tiltle);
		rightText = (TextView) this.findViewById(R.id.common_text);
		bottomBar = this.findViewById(R.id.voucher_bottom);
		totalText = (TextView) this.findViewById(R.id.voucher_total);
		sureButton = (Button) this.findViewById(R.id.voucher_sure);
		voucherList = (PullToRefreshListView) this.findViewById(R.id.vouchers_list);
		emptyView = this.findViewById(R.id.voucher_empty);
		infoView = this.findViewById(R.id.voucher_info);
		titleView.setText("我的停车券");
		if (type == 0) {// 仅查看：显示过期券入口
			bottomBar.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("过期券");
		} else {// 可勾选：读取当前选中的券
			rightText.setVisibility(View.GONE);
			couponId = getIntent().getIntExtra("CouponId", -1);
		}
		FocusHelper.bindFocusEffects(sureButton);
		vouchers = new ArrayList<Voucher>();
		voucherList.setShowIndicator(false);
		adapter = new VoucherAdapter();
		voucherList.setAdapter(adapter);

		backButton.setOnClickListener(new VoucherCloseListener(this));
		backButton.setOnTouchListener(new VoucherTouchListener(this));
		rightText.setOnClickListener(new VoucherOverdueClickListener(this));
		rightText.setOnTouchListener(new VoucherPressListener(this));
		sureButton.setOnClickListener(new VoucherConfirmClickListener(this));
		// getView reads checked states from this map, so it has to exist before rows are bound
		// from loaded vouchers.
		checkedStates = new HashMap<Integer, Boolean>();

	}




	protected class VoucherAdapter extends BaseAdapter {
		final VoucherActivity activity = VoucherActivity.this;

		private VoucherViewHolder holder;

		public class VoucherViewHolder {
			CheckBox checkBox;// 可勾选按钮
			TextView locationText, durationText, rmbText, priceText;// 优惠券地点，时间，价格
		}

		@Override
		public int getCount() {// 如果没有优惠券为0
			return vouchers == null ? 0 : vouchers.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself rather than the Voucher at that position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {

			Voucher item = vouchers.get(pos);
			// 设置优惠券界面
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_vouchers_item, null);// 优惠券有两种属性：可勾选和不可勾选
				holder = new VoucherViewHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.voucher_item_check);
				holder.locationText = (TextView) convertView.findViewById(R.id.voucher_item_location);
				holder.durationText = (TextView) convertView.findViewById(R.id.voucher_item_duration);
				holder.rmbText = (TextView) convertView.findViewById(R.id.voucher_item_rmb);
				holder.priceText = (TextView) convertView.findViewById(R.id.voucher_item_price);
				convertView.setTag(holder);
			} else {
				holder = (VoucherViewHolder) convertView.getTag();
			}
			if (type == 0) {// 仅查看
				holder.checkBox.setVisibility(View.GONE);// 隐藏可勾选按钮
				// split(" ")[0] keeps only the text before the first space, so a "date time" value
				// shows just its date part; view-only rows also add a single-use note.
				holder.durationText.setText("有效期至：" + item.outOfServiceTime.split(" ")[0] + "(限一次使用)");// 设置优惠券的有效期，并且是一次性使用的
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.durationText.setText("有效期至：" + item.outOfServiceTime.split(" ")[0]);
			}
			// The amount is divided by 100 for display, the same scale the other list screens here
			// use.
			holder.priceText.setText(item.amount / 100 + "");// 设置优惠券额度
			// The stored state for this position is applied on every bind, so a recycled check box
			// does not keep another row's tick.
			holder.checkBox.setChecked(checkedStates.get(pos));
			// A fresh listener on each bind carries the current position and voucher into the
			// click handling.
			holder.checkBox.setOnClickListener(new VoucherCheckClickListener(this, pos, item));
			return convertView;
		}
	}




}
