/*
 * Lists the vouchers from Voucher.getAll() whose status is 0, or shows a separate empty view when
 * none match. initViews runs once from onCreate. It filters the vouchers into overdueVouchers,
 * chooses which of the two views is visible, and attaches a VoucherAdapter only when the filtered
 * list has items. The adapter reads overdueVouchers directly, so the list must be built before the
 * adapter is set.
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
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Voucher;

import java.util.ArrayList;

public class OverdueVoucherActivity extends BaseActivity
{
    private TextView titleView;
    ImageView backButton;
    private Context context;
    private VoucherAdapter adapter;
    private ArrayList<Voucher> overdueVouchers;

    private ArrayList<Voucher> allVouchers;
    private PullToRefreshListView listView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overduevoucher);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);

        initViews();
    }

    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        listView = (PullToRefreshListView) findViewById(R.id.overduevouchers_list);
        emptyView = findViewById(R.id.overduevoucher_empty);
        titleView.setText("过期停车券");
        listView.setShowIndicator(false);

        // keep only the vouchers with status 0
        overdueVouchers = new ArrayList<Voucher>();
        allVouchers = Voucher.getAll();
        for (Voucher voucher: allVouchers)
        {
            if (voucher.status == 0)
                overdueVouchers.add(voucher);
        }

        // With no status-0 voucher the adapter is never created, and only the empty view is
        // visible.
        if (overdueVouchers.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new VoucherAdapter();
            listView.setAdapter(adapter);
        }

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        backButton.setOnTouchListener(new OverdueVoucherTouchListener(this));
    }

    protected class VoucherAdapter extends BaseAdapter
    {
        /**
         * Shared across getView calls; each call reassigns it to the holder of the row being bound
         * before any text is set.
         */
        private ItemHolder holder;
        @Override
        public int getCount()
        {
            return overdueVouchers == null ? 0 : overdueVouchers.size();
        }

        @Override
        public Object getItem(int i)
        {
            return i;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        /**
         * Reuses a recycled row when one is passed in, taking its holder from the view tag.
         * Otherwise it inflates a new row and caches its four TextViews in the tag, so later binds
         * skip findViewById.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            Voucher voucher = overdueVouchers.get(i);

            if (view == null) {
                view = (LayoutInflater.from(context)).inflate(R.layout.item_overdue_voucher, null);
                holder = new ItemHolder();
                holder.locationView = (TextView) view.findViewById(R.id.overduevoucher_item_location);
                holder.durationView = (TextView) view.findViewById(R.id.overduevoucher_item_duration);
                holder.rmbView = (TextView) view.findViewById(R.id.overduevoucher_item_rmb);
                holder.priceView = (TextView) view.findViewById(R.id.overduevoucher_item_price);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }

            // Keeps only the text before the first space of outOfServiceTime, so a value like "day
            // time" shows as "day". A value with no space is shown whole.
            holder.durationView.setText("有效期至：" + voucher.outOfServiceTime.split(" ")[0]);
            // Shows amount divided by 100, so an amount of 1500 gives 15; the empty-string prefix
            // turns the number into text.
            holder.priceView.setText("" + (voucher.amount / 100));

            return view;
        }

        public class ItemHolder
        {
            TextView locationView;
            TextView durationView;
            TextView rmbView;
            TextView priceView;
        }
    }
}
