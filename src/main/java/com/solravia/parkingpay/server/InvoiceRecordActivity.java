/*
 * Lists the user's invoice request records. onCreate attaches an adapter while the records list is
 * still null, then requests the history through ParkApi.getInvoiceHistory with
 * InvoiceRecordCallback as the receiver. The adapter reads the package-visible records field on
 * every call, so it reports zero rows until that field is assigned. onDestroy calls
 * InvoiceRecord.clearAll, so the model's shared store is emptied when the screen goes away.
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

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.InvoiceRecord;

import java.util.ArrayList;

public class InvoiceRecordActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    View emptyView;
    ListView listView;
    private Context context;
    ParkApi.ApiCallback callback = new InvoiceRecordCallback(this);
    InvoiceRecordAdapter adapter;
    /**
     * Null until assigned from outside onCreate. While it is null, the adapter's getCount returns
     * 0 and getItem returns null.
     */
    ArrayList<InvoiceRecord> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicerecord);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
        ParkApi.getInvoiceHistory(callback, context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model store is cleared after the base class has finished its own teardown.
        InvoiceRecord.clearAll();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        emptyView = findViewById(R.id.invoicerecord_empty);
        listView = (ListView) findViewById(R.id.invoicerecord_list);
        titleView.setText("索取记录");
        backButton.setOnClickListener(new InvoiceRecordCloseListener(this));
        backButton.setOnTouchListener(new InvoiceRecordTouchListener(this));
        // The adapter is attached while records is still null, so the list first shows no rows.
        adapter = new InvoiceRecordAdapter();
        listView.setAdapter(adapter);
    }

    protected class InvoiceRecordAdapter extends BaseAdapter {
        /**
         * Scratch reference shared by every row. It is reassigned on each getView call and is only
         * meaningful during that call.
         */
        private RecordViewHolder holder;

        @Override
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int index) {
            return records == null ? null : records.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The row position doubles as its id, so ids are not stable if the list is reordered.
            return index;
        }

        @Override
        public View getView(int itemIndex, View convertView, ViewGroup parent) {
            // Unlike getItem, this indexes records with no null check. It relies on getView being
            // called only for positions below getCount, which is 0 while records is null.
            InvoiceRecord item = records.get(itemIndex);
            if (convertView == null) {
                // Inflating with a null parent means the layout_* attributes on the item layout's
                // root are ignored.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_invoice_list, null);
                holder = new RecordViewHolder();
                holder.priceView = (TextView) convertView
                        .findViewById(R.id.item_invoice_price);
                holder.stateView = (TextView) convertView
                        .findViewById(R.id.item_invoice_textstate);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.item_invoice_img_state);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.item_invoice_time);
                // Storing the holder as the tag lets a recycled row skip the four findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            // The money and time strings are shown exactly as the model holds them.
            holder.priceView.setText(item.invoiceMoney);
            holder.timeView.setText(item.createTime);

            // auditStatus must not be null here. Only status "0" shows a state text and icon; they are
            // cleared first so a recycled row does not keep the previous row's state.
            holder.stateView.setText("");
            holder.iconView.setImageDrawable(null);
            if (item.auditStatus.equals("0")) {
                holder.stateView.setText("待处理");
                holder.iconView.setImageResource(R.drawable.icon_paytime);
            } else if (item.auditStatus.equals("1") && item.shippingNo.equals("0")) {
            }
            return convertView;
        }

        /**
         * Caches the four child views of one row layout.
         */
        public class RecordViewHolder {
            TextView priceView;
            TextView stateView;
            TextView timeView;
            ImageView iconView;
        }
    }

}
