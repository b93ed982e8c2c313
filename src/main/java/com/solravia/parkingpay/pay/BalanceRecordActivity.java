/*
 * Sets up a screen with the shared title bar, a back icon and a list backed by an inner adapter.
 * onCreate loads the layout before initViews looks up views, because findViewById needs the
 * content view in place. The adapter reports zero rows, so the list draws no items; its getView
 * inflates an invoice-list row and keeps a holder in the row's tag.
 */
package com.solravia.parkingpay.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

public class BalanceRecordActivity extends BaseActivity {
    private TextView titleView;
    private View emptyView;
    private ListView recordList;
    private BalanceRecordAdapter adapter;
    /**
     * Set to the activity in onCreate; the adapter's getView uses it to get a LayoutInflater.
     */
    private Context context;
    ImageView backIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancerecord);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews() {
        backIcon = (ImageView)findViewById(R.id.ic_common_back);
        titleView = (TextView)findViewById(R.id.common_tiltle);
        emptyView = findViewById(R.id.balancerecord_empty);
        recordList =(ListView) findViewById(R.id.balancerecord_list);
        titleView.setText("余额提现");

        backIcon.setOnClickListener(new BalanceRecordBackClickListener(this));
        backIcon.setOnTouchListener(new BalanceRecordTouchListener(this));

        adapter = new BalanceRecordAdapter();

        recordList.setAdapter(adapter);

    }

    protected class BalanceRecordAdapter extends BaseAdapter{
        /**
         * Holds the holder of whichever row last went through getView; each call overwrites it
         * rather than keeping one per row.
         */
        private RecordHolder holder;

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row already carries its holder in its tag, so a holder is created only
            // when a new row is inflated.
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.item_invoice_list,null);
                holder = new RecordHolder();
                view.setTag(holder);
            }else {
                holder = (RecordHolder) view.getTag();
            }

            return view;
        }

        public class RecordHolder{

        }
    }
}
