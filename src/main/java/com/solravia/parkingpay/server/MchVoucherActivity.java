/*
 * Lists the merchant parking vouchers fetched by ParkApi.getCouponList, with MchVoucherCallback as
 * the receiver. The vouchers list starts empty, so the adapter shows no rows until it is filled.
 * Two entry points open the overdue vouchers: the text tab in the title bar and a footer row under
 * the list. List item clicks go to MchVoucherItemClickListener. onActivityResult sends the coupon
 * request again whenever the result is RESULT_OK, whatever the request code.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserVoucher;

import java.util.ArrayList;

public class MchVoucherActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    TextView tabView;
    private TextView overdueView;
    Context context;
    VoucherAdapter adapter;
    ListView listView;
    View emptyView;
    ArrayList<UserVoucher> vouchers;
    /**
     * Declared here but not assigned in this class.
     */
    ArrayList<UserVoucher> allVouchers;
    ParkApi.ApiCallback callback = new MchVoucherCallback(this);

    /**
     * Package-visible, so same-package classes can use it when starting an activity for a result.
     * onActivityResult here does not compare requestCode against it.
     */
    static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mchvoucher);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
        // 网络请求

        ParkApi.getCouponList(callback, context);

    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        tabView = (TextView) findViewById(R.id.common_text);
        listView = (ListView) findViewById(R.id.mchvouchers_list);
        emptyView = findViewById(R.id.mchvoucher_empty);
        titleView.setText("商户停车抵用券");
        tabView.setVisibility(View.VISIBLE);
        tabView.setText("过期券");

        // 加底部查看过期券入口
        View footer = LayoutInflater.from(context).inflate(
                R.layout.footer_mchvouch, null);
        overdueView = (TextView) footer.findViewById(R.id.mchvoucher_overdue);
        // Footer views are added before setAdapter, because older Android versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(footer);

        adapter = new VoucherAdapter();
        listView.setAdapter(adapter);
        // The list is created after setAdapter. This is safe because getCount treats a null list
        // as 0 rows.
        vouchers = new ArrayList<UserVoucher>();
        backButton.setOnClickListener(new MchVoucherCloseListener(this));
        backButton.setOnTouchListener(new MchVoucherTouchListener(this));
        tabView.setOnClickListener(new MchVoucherOverdueListener(this));
        tabView.setOnTouchListener(new MchVoucherTouchTrackListener(this));
        // addFooterView(footer) makes the footer a selectable row, so this listener can also
        // receive position vouchers.size() for it.
        listView.setOnItemClickListener(new MchVoucherItemClickListener(this));
        // The footer's text view has its own click listener, separate from the list's item click
        // handling.
        overdueView.setOnClickListener(new MchVoucherOverdueButtonListener(this));
    }

    protected class VoucherAdapter extends BaseAdapter {
        private VoucherViewHolder holder;

        @Override
        public int getCount() {
            return vouchers == null ? 0 : vouchers.size();
        }

        @Override
        public Object getItem(int index) {
            // Returns the position boxed as an Integer rather than the voucher at that position.
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int itemIndex, View convertView, ViewGroup parent) {
            UserVoucher item = vouchers.get(itemIndex);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_mchvoucher_list, null);
                holder = new VoucherViewHolder();
                holder.merchantView = (TextView) convertView
                        .findViewById(R.id.mchvoucher_item_mch);
                holder.durationView = (TextView) convertView
                        .findViewById(R.id.mchvoucher_item_duration);
                holder.amountView = (TextView) convertView
                        .findViewById(R.id.mchvoucher_item_amount);
                holder.amountUnitView = (TextView) convertView
                        .findViewById(R.id.mchvoucher_item_amount_txt);
                convertView.setTag(holder);
            } else {
                holder = (VoucherViewHolder) convertView.getTag();
            }

            holder.merchantView.setText("商户：" + item.tenantName);
            // For a value such as "A B", only "A" is shown, because the text is cut at its first
            // space.
            holder.durationView.setText("过期日期："
                    + item.invalidTime.split(" ")[0] + "(限一次使用)");

            // Integer division drops remainders: a voucherTime of 150 shows 2 hours, and a
            // voucherAmount of 199 shows 1 yuan. A type other than 0 or 1 keeps the recycled row's
            // amount text.
            if (item.voucherType == 0) {
                holder.amountView.setText("" + item.voucherTime / 60);
                holder.amountUnitView.setText("小时");
            } else if (item.voucherType == 1) {
                holder.amountView.setText("" + item.voucherAmount / 100);
                holder.amountUnitView.setText("元");
            }

            return convertView;
        }

        public class VoucherViewHolder {
            TextView merchantView;
            TextView durationView;
            TextView amountView;
            TextView amountUnitView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK triggers a fresh coupon list request, regardless of
        // requestCode.
        if (resultCode == RESULT_OK) {
            ParkApi.getCouponList(callback, context);
        }
    }
}
