/*
 * Lists withdrawal records in a pull-to-refresh list. onCreate sends ParkApi.getTransferList with
 * filterType -1 and the reply goes to WithdrawRecordHandler; pull gestures go to
 * WithdrawRecordRefreshListener. Both are built with this activity and can reach records, adapter,
 * emptyView and listView through package access. The adapter draws each Withdrawal in records with
 * its date, its amount divided by 100 as a money string, and a status label and icon chosen from
 * auditStatus and transferStatus. onDestroy calls Withdrawal.clearAll after the superclass
 * teardown.
 */
package com.solravia.parkingpay.center;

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
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Withdrawal;
import com.solravia.parkingpay.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {
    private Context context;
    ImageView backButton;
    private TextView titleView;
    View emptyView;
    PullToRefreshListView listView;
    /**
     * Backing list for the adapter, read directly by getCount and getView, so whoever changes it
     * has to notify the adapter afterwards.
     */
    List<Withdrawal> records = new ArrayList<>();
    int filterType = -1;
    /**
     * Paging cursor: the LastId of the last page loaded, -1 until one has loaded.
     */
    int recordId = -1;
    WithdrawRecordAdapter adapter;
    ParkApi.ApiCallback requestCallback = new WithdrawRecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawrecord);
        this.context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();

        // The first request goes out with filterType -1 once the views exist; its reply reaches
        // requestCallback, which holds this activity.
        ParkApi.getTransferList(this.filterType, this.requestCallback, this.context);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Withdrawal.clearAll();
    }

    private void initViews()
    {
        backButton = ((ImageView)findViewById(R.id.ic_common_back));
        this.titleView = (TextView)findViewById(R.id.common_tiltle);
        this.emptyView = findViewById(R.id.withdarwrecord_empty);
        this.listView = ((PullToRefreshListView)findViewById(R.id.withdarwrecord_list));
        this.listView.setShowIndicator(false);
        this.titleView.setText("提现查询");
        this.adapter = new WithdrawRecordAdapter();
        backButton.setOnClickListener(new WithdrawRecordCloseListener(this));
        backButton.setOnTouchListener(new WithdrawRecordTouchListener(this));
        this.listView.setOnRefreshListener(new WithdrawRecordRefreshListener(this));
    }

    protected class WithdrawRecordAdapter extends BaseAdapter {

        /**
         * Holds only the holder for the row being bound; getView reassigns it on every call, so it
         * carries nothing between rows.
         */
        private RecordViewHolder holder;

        @Override
        public int getCount()
        {
            return records.size();
        }

        @Override
        public Object getItem(int position)
        {
            return records.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the id, so ids shift whenever records changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Withdrawal record = records.get(position);
            // With no recycled row a new one is inflated and its four views are cached in a tag; a
            // recycled row reuses that tag and skips findViewById.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawrecord, null);
                holder = new RecordViewHolder();
                holder.timeText = ((TextView)convertView.findViewById(R.id.item_withdraw_time));
                holder.stateText = ((TextView)convertView.findViewById(R.id.item_withdraw_textstate));
                holder.stateIcon = ((ImageView)convertView.findViewById(R.id.item_withdraw_img_state));
                holder.priceText = ((TextView)convertView.findViewById(R.id.item_withdraw_price));
                convertView.setTag(holder);
            }
            else {
                holder = (RecordViewHolder)convertView.getTag();
            }
            holder.timeText.setText(record.createDate);
            // amount is divided by 100.0 before formatting, so a stored 1250 becomes 12.5 before
            // FormatUtils.formatMoney.
            holder.priceText.setText(FormatUtils.formatMoney("" + record.amount / 100.0D));

            // auditStatus 1 picks between 转账中 (transferStatus 0) and 已到账 (transferStatus 1);
            // auditStatus 0 shows 已申请 and 2 shows 提现失败, each with its own icon.
            if (record.auditStatus == 1) {
                if (record.transferStatus == 0) {
                    holder.stateText.setText("转账中");
                    holder.stateIcon.setImageResource(R.drawable.icon_mailing);
                } else if (record.transferStatus == 1) {
                    holder.stateText.setText("已到账");
                    holder.stateIcon.setImageResource(R.drawable.icon_arrive);
                }
            }
            else if (record.auditStatus == 0) {
                holder.stateText.setText("已申请");
                holder.stateIcon.setImageResource(R.drawable.icon_paytime);
            } else if (record.auditStatus == 2) {
                holder.stateText.setText("提现失败");
                holder.stateIcon.setImageResource(R.drawable.icon_failure);
            }
            return convertView;
        }

        /**
         * Caches the four row views so each is found once per inflated row.
         */
        public class RecordViewHolder {
            TextView timeText;
            TextView stateText;
            ImageView stateIcon;
            TextView priceText;

            public RecordViewHolder() {
            }
        }
    }
}
