/*
 * Shows the user's vouchers whose validStatus is 1, taken from the shared UserVoucher.getAll()
 * list; it makes no network request. initViews builds the filtered list once and then shows either
 * the empty view or the pull-to-refresh list, never both. The adapter is only created when at
 * least one voucher matches. No refresh listener is set, so pulling the list does not reload
 * anything in this class.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserVoucher;

import java.util.ArrayList;

public class MchOverdueVoucherActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    private Context context;
    private OverdueVoucherAdapter adapter;
    private PullToRefreshListView listView;
    private View emptyView;
    /**
     * The filtered list. It is fixed after initViews, and the adapter reads it directly.
     */
    private ArrayList<UserVoucher> overdueVouchers;
    /**
     * The same list returned by UserVoucher.getAll(), kept as a field after filtering.
     */
    private ArrayList<UserVoucher> allVouchers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mchoverduevoucher);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        listView = (PullToRefreshListView) findViewById(R.id.mchoverduevouchers_list);
        emptyView = findViewById(R.id.mchoverduevoucher_empty);
        titleView.setText("商户停车过期抵用券");
        listView.setShowIndicator(false);

        overdueVouchers = new ArrayList<UserVoucher>();
        allVouchers = UserVoucher.getAll();
        for (UserVoucher item : allVouchers) {
            // Only validStatus 1 selects a voucher. Every other value is skipped.
            if (item.validStatus == 1) {
                overdueVouchers.add(item);
            }
        }
        // For example, three stored vouchers with validStatus 0, 0 and 2 leave the list empty, so
        // only emptyView is shown.
        if (overdueVouchers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created only in this branch, so the adapter field stays null when no
            // voucher matches.
            adapter = new OverdueVoucherAdapter();
            listView.setAdapter(adapter);
        }

        backButton.setOnClickListener(new MchOverdueCloseListener(this));
        backButton.setOnTouchListener(new MchOverdueTouchListener(this));
    }

    protected class OverdueVoucherAdapter extends BaseAdapter {
        private VoucherViewHolder holder;

        @Override
        public int getCount() {
            return overdueVouchers.size();
        }

        @Override
        public Object getItem(int index) {
            // Returns the position as an Integer, not the UserVoucher at that position.
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int itemIndex, View convertView, ViewGroup parent) {
            UserVoucher item = overdueVouchers.get(itemIndex);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_mchoverduevoucher_list, null);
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
            // split(" ")[0] keeps the text before the first space, dropping a time part that
            // follows a space. A value with no space is shown whole.
            holder.durationView.setText("过期日期："
                    + item.invalidTime.split(" ")[0] + "(限一次使用)");

            // For type 0, voucherTime is divided by 60 with integer division, so 90 shows as 1 and
            // 59 shows as 0. For type 1, voucherAmount is divided by 100, so 250 shows as 2. Any
            // other type leaves the amount and unit text from the row's earlier use.
            if (item.voucherType == 0) {
                holder.amountView.setText("" + item.voucherTime / 60);
                holder.amountUnitView.setText("小时");
            } else if (item.voucherType == 1) {
                holder.amountView.setText("" + item.voucherAmount / 100);
                holder.amountUnitView.setText("元");
            }

            return convertView;
        }

        /**
         * Caches the four text views of one voucher row.
         */
        public class VoucherViewHolder {
            TextView merchantView;
            TextView durationView;
            TextView amountView;
            TextView amountUnitView;
        }
    }

}
