/*
 * A two-button prompt in the CustomDialog style. The dialog_both layout is set in onCreate, the
 * first time the dialog is shown. setMessage and setButtonsListener look their views up in it, so
 * calling them earlier finds no view.
 */
package com.solravia.parkingpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solravia.parkingpay.R;

/**
 * A message with a yes and a no button. Its views exist once the dialog has been shown.
 */
public class BothChoiceDialog extends Dialog {

	public BothChoiceDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_both);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_both_text)).setText(message);
	}

	/**
	 * One listener for both buttons; it tells them apart by dialog_both_yes and dialog_both_no.
	 */
	public void setButtonsListener(View.OnClickListener listener) {
		// Neither button closes the dialog by itself; the listener has to call dismiss().
		findViewById(R.id.dialog_both_yes).setOnClickListener(listener);
		findViewById(R.id.dialog_both_no).setOnClickListener(listener);
	}
}
