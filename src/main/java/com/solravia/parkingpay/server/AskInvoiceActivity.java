/*
 * Screen for requesting an invoice. onCreate inflates the layout, sets pop-style finishing and
 * wires the back image and the submit button to helper listeners in this package. Each helper is
 * given the activity itself, so it can reach the package-visible edit fields and text strings.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

public class AskInvoiceActivity extends BaseActivity{
	ImageView backButton;
	private TextView titleText;
	EditText addressEdit;
	EditText numberEdit;
	EditText nameEdit;
	private Button sureButton;

	/**
	 * Created during field initialisation and bound to this instance, so it already exists before
	 * onCreate runs.
	 */
	ParkApi.ApiCallback callback = new AskInvoiceCallback(this);

	String numberText;
	String addressText;
	String nameText;
    private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askinvoice);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		// Runs after setContentView because the findViewById lookups in initViews need the
		// inflated layout.
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleText = (TextView) findViewById(R.id.common_tiltle);
		addressEdit = (EditText) findViewById(R.id.ask_invoice_address);
		numberEdit = (EditText) findViewById(R.id.ask_invoice_num);
		sureButton = (Button) findViewById(R.id.ask_invoice_sure);
		nameEdit = (EditText) findViewById(R.id.ask_invoice_name);

		titleText.setText("索取发票");
        FocusHelper.bindFocusEffects(sureButton);

		backButton.setOnClickListener(new AskInvoiceCloseListener(this));
		sureButton.setOnClickListener(new AskInvoiceSubmitListener(this));
		backButton.setOnTouchListener(new AskInvoiceTouchListener(this));
	}
}
