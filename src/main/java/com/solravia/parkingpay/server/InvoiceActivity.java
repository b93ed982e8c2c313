/*
 * Shows the invoice screen. onCreate inflates the layout, builds the views, and binds the back
 * button, the submit button and the underlined record link to listener objects that each receive
 * this activity. It then asks ParkApi.previewInvoice for data, with InvoiceCallback as the
 * receiver. The submit button starts disabled, and nothing in this class enables it again.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

public class InvoiceActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    TextView priceView, recordView;
    Button submitButton;
    Context context;
    /**
     * Starts as an empty string. It is package-private, like the views, so same-package classes
     * such as the callback can read or assign it.
     */
    String invoiceMoney = "";
    ParkApi.ApiCallback callback = new InvoiceCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
        // The request is sent after initViews, so every view field is already bound by the time
        // any response reaches the callback.
        ParkApi.previewInvoice(callback);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        priceView = (TextView) findViewById(R.id.invoice_price);
        submitButton = (Button) findViewById(R.id.invoice_get);
        recordView = (TextView) findViewById(R.id.invoice_getrecord);
        titleView.setText("发票管理");
        // Paint.setFlags replaces the whole flag set with UNDERLINE_TEXT_FLAG alone, which is why
        // anti-aliasing is switched back on in the next step.
        recordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recordView.getPaint().setAntiAlias(true);
        backButton.setOnClickListener(new InvoiceCloseListener(this));
        FocusHelper.bindFocusEffects(submitButton);
        submitButton.setOnClickListener(new InvoiceAskInvoiceListener(this));
        backButton.setOnTouchListener(new InvoiceTouchListener(this));
        recordView.setOnTouchListener(new InvoiceTextColorTouchListener(this));
        recordView.setOnClickListener(new InvoiceRecordOpenListener(this));
        // The button is disabled last, after its focus effects and click listener are attached.
        submitButton.setEnabled(false);
    }

}
