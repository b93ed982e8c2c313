/*
 * Lists booking orders under three tabs. Each tab shows its underline, highlights its label, sets
 * currentState to 0, 1 or 2 and refreshes OrderAdapter, which reads currentState to pick the time
 * label of its rows. Tapping a row opens ParkAppOrderDetailActivity with currentState as the
 * "state" extra, so the detail screen matches the current tab. The adapter reports a single row
 * whose time text is a fixed string per state.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

/**
 * 预约订单
 */
public class ParkAppOrderActivity extends BaseActivity {

    private Context context;

    private ImageView backButton;

    private TextView titleText;

    private PullToRefreshListView orderList;

    private TextView emptyText;

    private OrderAdapter orderAdapter;

    private View appTab;

    private View finishTab;

    private View cancelTab;

    private View appLine;

    private View finishLine;

    private View cancelLine;

    private TextView appTabText;

    private TextView finishTabText;

    private TextView cancelTabText;

    /**
     * Selected tab: 0 for appTab, 1 for finishTab, 2 for cancelTab. It starts at 0 to match the
     * first tab, and it is also passed on to the detail screen.
     */
    private int currentState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkapporder);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleText = (TextView) findViewById(R.id.common_tiltle);
        emptyText = (TextView) findViewById(R.id.parkapporder_empty);
        orderList = (PullToRefreshListView) findViewById(R.id.parkapporder_list);
        appTab = findViewById(R.id.parkapporder_app);
        finishTab = findViewById(R.id.parkapporder_finish);
        cancelTab = findViewById(R.id.parkapporder_cancel);
        appLine = findViewById(R.id.parkapporder_app_line);
        finishLine = findViewById(R.id.parkapporder_finish_line);
        cancelLine = findViewById(R.id.parkapporder_cancel_line);
        appTabText = (TextView) findViewById(R.id.parkapporder_app_tx);
        finishTabText = (TextView) findViewById(R.id.parkapporder_finish_tx);
        cancelTabText = (TextView) findViewById(R.id.parkapporder_cancel_tx);

        orderList.setVisibility(View.VISIBLE);
        orderList.setShowIndicator(false);


        titleText.setText("车位预约");
        orderAdapter = new OrderAdapter();
        orderList.setAdapter(orderAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three tab listeners differ only in which line is visible, which label gets
        // label_text and the state value. notifyDataSetChanged makes getView redraw the row with
        // the new time label.
        appTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appLine.setVisibility(View.VISIBLE);
                finishLine.setVisibility(View.INVISIBLE);
                cancelLine.setVisibility(View.INVISIBLE);
                appTabText.setTextColor(getResources().getColor(R.color.label_text));
                finishTabText.setTextColor(getResources().getColor(R.color.check_hint));
                cancelTabText.setTextColor(getResources().getColor(R.color.check_hint));
                currentState = 0;
                orderAdapter.notifyDataSetChanged();
            }
        });

        finishTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appLine.setVisibility(View.INVISIBLE);
                finishLine.setVisibility(View.VISIBLE);
                cancelLine.setVisibility(View.INVISIBLE);
                appTabText.setTextColor(getResources().getColor(R.color.check_hint));
                finishTabText.setTextColor(getResources().getColor(R.color.label_text));
                cancelTabText.setTextColor(getResources().getColor(R.color.check_hint));
                currentState = 1;
                orderAdapter.notifyDataSetChanged();
            }
        });

        cancelTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appLine.setVisibility(View.INVISIBLE);
                finishLine.setVisibility(View.INVISIBLE);
                cancelLine.setVisibility(View.VISIBLE);
                appTabText.setTextColor(getResources().getColor(R.color.check_hint));
                finishTabText.setTextColor(getResources().getColor(R.color.check_hint));
                cancelTabText.setTextColor(getResources().getColor(R.color.label_text));
                currentState = 2;
                orderAdapter.notifyDataSetChanged();
            }
        });

        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailIntent = new Intent(context, ParkAppOrderDetailActivity.class);
                // The detail screen reads this as "state", with 0 as default, to choose its cancel
                // or status layout.
                detailIntent.putExtra("state", currentState);
                startActivityAnimated(detailIntent);
            }
        });
    }

    /**
     * Has no data list of its own: getCount fixes the list at one row, and getItem and getItemId
     * return the position.
     */
    protected class OrderAdapter extends BaseAdapter {

        /**
         * Holder of the row being bound; each getView call reassigns it, so it is only valid
         * inside that call.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the holder stored in its tag, so the child views are looked up
            // only when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_parkapporder_list, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.item_parkapporder_name);
                holder.carNoText = (TextView) view.findViewById(R.id.item_parkapporder_carno);
                holder.timeText = (TextView) view.findViewById(R.id.item_parkapporder_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The label prefix follows currentState; any other value leaves the row's previous
            // time text.
            if (currentState == 0) {
                holder.timeText.setText("下单时间：2015-6-5 13:20");
            } else if (currentState == 1) {
                holder.timeText.setText("完成时间：2015-6-5 13:20");
            } else if (currentState == 2) {
                holder.timeText.setText("取消时间：2015-6-5 13:20");
            }

            return view;
        }

        /**
         * Caches a row's text views, kept in the row's tag.
         */
        public class ViewHolder {
            TextView nameText;
            TextView carNoText;
            TextView timeText;
        }
    }
}
