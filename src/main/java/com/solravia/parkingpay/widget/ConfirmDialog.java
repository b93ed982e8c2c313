/*
 * A single-button prompt in the CustomDialog style. dialog_prompt is set in onCreate when the
 * dialog is first shown. setMessage and setOnSureClickListener look their views up in it, so they
 * must follow show().
 */
package com.solravia.parkingpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solravia.parkingpay.R;

/**
 * A message with one button. Its views exist once the dialog has been shown.
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_prompt_title)).setText(message);
	}

	public void setOnSureClickListener(View.OnClickListener listener) {
		// The button doesn't close the dialog itself; the listener has to dismiss it.
		findViewById(R.id.dialog_prompt_sure).setOnClickListener(listener);
	}
}
