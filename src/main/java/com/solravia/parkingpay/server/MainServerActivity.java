/*
 * Sets up the services screen. Once the layout is in place, initViews sets the title and gives the
 * back icon and the pay-record, invoice and complaint rows each a listener built with this
 * activity. Those listeners do the work when the views are touched.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

/**
 * Services hub: pay records, invoices and complaints. It sends no request.
 */
public class MainServerActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainserver);
        // From here on, context is this activity.
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        // initViews has to run after setContentView, or findViewById finds none of the views it
        // wires.
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        titleView.setText("服务");
        backButton.setOnClickListener(new MainServerCloseListener(this));
        backButton.setOnTouchListener(new MainServerTouchListener(this));
        findViewById(R.id.mainserver_payrecord).setOnClickListener(new MainServerPayRecordListener(this));
        findViewById(R.id.mainserver_invoice).setOnClickListener(new MainServerInvoiceListener(this));
        findViewById(R.id.mainserver_report).setOnClickListener(new MainServerReportListener(this));
    }
}
