/*
 * Shows two tabs: payment records in a pull-to-refresh list and balance details in a plain
 * ListView. onCreate binds all views directly, marks the payment tab as selected, and attaches
 * both adapters while their lists are still null. It then sends two requests:
 * ParkApi.getBillHistory with PayRecordCallback and ParkApi.getBalanceDetails with
 * PayRecordBalanceCallback. The tab, refresh and callback objects receive this activity and work
 * through its package-visible fields. onDestroy clears the ParkOrder and AmountRecord model
 * stores.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.AmountRecord;
import com.solravia.parkingpay.model.ParkOrder;
import com.solravia.parkingpay.util.FormatUtils;

import java.util.ArrayList;

public class PayRecordActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    View emptyView;
    PullToRefreshListView payListView;
    ListView balanceListView;
    private Context context;
    /**
     * Starts at 0. This class never reads it again, but it is package-visible to the listeners and
     * callbacks.
     */
    int pageIndex = 0;
    ParkApi.ApiCallback callback = new PayRecordCallback(this);
    ParkApi.ApiCallback listCallback = new PayRecordBalanceCallback(this);
    /**
     * Both lists stay null until assigned from outside onCreate. Until then, each adapter reports
     * zero rows.
     */
    ArrayList<ParkOrder> payRecords;
    ArrayList<AmountRecord> balanceRecords;
    PayRecordAdapter payAdapter;
    BalanceRecordAdapter balanceAdapter;
    private View payTab;
    private View balanceTab;
    View payLine, balanceLine;
    TextView payTabText, balanceTabText, emptyText;
    /**
     * The first getBillHistory call sends its initial value of -1.
     */
    int lastOrderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrecord);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        emptyView = findViewById(R.id.payrecord_empty);
        payTab = findViewById(R.id.view_payrecord);
        balanceTab = findViewById(R.id.view_balancedetail);
        payLine = findViewById(R.id.payreocrd_line);
        balanceLine = findViewById(R.id.balancedetail_line);
        payTabText = (TextView) findViewById(R.id.tx_payrecord);
        balanceTabText = (TextView) findViewById(R.id.tx_balancedetail);
        emptyText = (TextView) findViewById(R.id.payrecord_empty_text);
        payListView = (PullToRefreshListView) findViewById(R.id.payrecord_list);
        balanceListView = (ListView) findViewById(R.id.balancerecord_list);
        payListView.setShowIndicator(false);

        titleView.setText("缴费记录");
        // The payment tab starts selected. The balance underline is INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        payLine.setVisibility(View.VISIBLE);
        balanceLine.setVisibility(View.INVISIBLE);
        payAdapter = new PayRecordAdapter();
        balanceAdapter = new BalanceRecordAdapter();
        payListView.setAdapter(payAdapter);
        balanceListView.setAdapter(balanceAdapter);
        // The label_text color marks the payment tab's text as the selected one.
        payTabText.setTextColor(getResources().getColor(R.color.label_text));
        backButton.setOnClickListener(new PayRecordCloseListener(this));
        backButton.setOnTouchListener(new PayRecordTouchListener(this));
        payListView.setOnRefreshListener(new PayRecordRefreshListener(this));
        payTab.setOnClickListener(new PayRecordTotalTabListener(this));
        balanceTab.setOnClickListener(new PayRecordBalanceTabListener(this));
        // 请求缴费记录和余额明细
        ParkApi.getBillHistory("", this.lastOrderId, callback, context);
        // Unlike the bill request, this call passes a null context.
        ParkApi.getBalanceDetails(listCallback, null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both shared model stores are emptied after the base class has finished its teardown.
        ParkOrder.clearAll();
        AmountRecord.clearAll();
    }

    protected class PayRecordAdapter extends BaseAdapter {
        /**
         * Shared scratch reference, reassigned on every getView call.
         */
        private PayViewHolder holder;

        @Override
        public int getCount() {
            return payRecords == null ? 0 : payRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return payRecords == null ? null : payRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No null check here. It relies on getView only being asked for positions below
            // getCount.
            ParkOrder item = payRecords.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_paylist, null);
                holder = new PayViewHolder();
                holder.parkNameView = (TextView) convertView
                        .findViewById(R.id.item_paylist_parkname);
                holder.carNumView = (TextView) convertView
                        .findViewById(R.id.item_paylist_carnum);
                holder.enterTimeView = (TextView) convertView
                        .findViewById(R.id.item_paylist_entertime);
                holder.exitTimeView = (TextView) convertView
                        .findViewById(R.id.item_paylist_outertime);
                holder.overtimeView = (TextView) convertView
                        .findViewById(R.id.item_paylist_overtime);
                holder.priceView = (TextView) convertView
                        .findViewById(R.id.item_paylist_price);
                holder.voucherPriceView = (TextView) convertView
                        .findViewById(R.id.item_paylist_voucherprice);
                convertView.setTag(holder);
            } else {
                holder = (PayViewHolder) convertView.getTag();
            }
            // 公共条目信息
            holder.parkNameView.setText(item.carparkName);
            holder.carNumView.setText(item.carNo);
            holder.enterTimeView.setText(item.enterTime);
            holder.exitTimeView.setText(item.endTime);

            // Dividing by 100.0 gives a double, so an orderAmount of 1234 becomes the string
            // "12.34" and 1250 becomes "12.5" before formatMoney receives it.
            holder.priceView.setText("￥"
                    + FormatUtils.formatMoney("" + item.orderAmount / 100.0));
            // discountCharge is divided by the integer 100, so 350 shows as 3 yuan, unlike the
            // decimal price above.
            if (item.discountCharge != 0) {
                holder.voucherPriceView.setVisibility(View.VISIBLE);
                holder.voucherPriceView.setText("(使用优惠券"
                        + item.discountCharge / 100 + "元)");
            } else {
                // Hiding the view when the discount is 0 stops a recycled row from showing the
                // previous order's discount.
                holder.voucherPriceView.setVisibility(View.GONE);
            }

            // 计算超时时间
            holder.overtimeView.setText(FormatUtils.formatOvertime(FormatUtils
                    .timeDifference(item.enterTime, item.endTime,
                            "yyyy-MM-dd HH:mm:ss")));

            return convertView;
        }

        public class PayViewHolder {
            TextView parkNameView;
            TextView carNumView;
            TextView enterTimeView;
            TextView exitTimeView;
            TextView overtimeView;
            TextView priceView;
            TextView voucherPriceView;
        }
    }

    // 余额明细条目
    protected class BalanceRecordAdapter extends BaseAdapter {
        /**
         * Scratch reference for the current balance row, reassigned on each getView call.
         */
        private BalanceViewHolder holder;

        @Override
        public int getCount() {
            return balanceRecords == null ? 0 : balanceRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return balanceRecords == null ? null : balanceRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads balanceRecords without a null check, which holds because getCount returns 0
            // while the list is null.
            AmountRecord item = balanceRecords.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_balancedetail, null);
                holder = new BalanceViewHolder();
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.item_balancedetail_img);
                holder.typeView = (TextView) convertView
                        .findViewById(R.id.item_balancedetail_texttype);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.item_balancedetail_time);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.item_balancedetail_content);
                convertView.setTag(holder);
            } else {
                holder = (BalanceViewHolder) convertView.getTag();
            }
            holder.timeView.setText(item.createDate);
            // Type 1 is shown with a + sign and type 2 with a - sign. For example, an amount of
            // 500 becomes "5.0" before formatting. Any other type leaves the type, icon and amount
            // from the recycled row.
            if (item.type == 1) {
                // 充值
                holder.typeView.setText("充值");
                holder.iconView.setImageResource(R.drawable.icon_recharge);
                holder.contentView.setText("+"
                        + FormatUtils.formatMoney("" + item.amount / 100.0));
            } else if (item.type == 2) {
                // 提现
                holder.typeView.setText("提现");
                holder.iconView.setImageResource(R.drawable.icon_item_balance);
                holder.contentView.setText("-"
                        + FormatUtils.formatMoney("" + item.amount / 100.0));
            }
            return convertView;
        }

        /**
         * Caches one icon and three text views of a balance row.
         */
        public class BalanceViewHolder {
            ImageView iconView;
            TextView typeView, timeView, contentView;
        }
    }
}
