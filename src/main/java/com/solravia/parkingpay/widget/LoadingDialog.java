/*
 * Unlike the other dialogs, the layout is set in the constructor, so it can be shown at once.
 * Touches outside it don't close it.
 */
package com.solravia.parkingpay.widget;

import android.app.Dialog;
import android.content.Context;

import com.solravia.parkingpay.R;

/**
 * Busy indicator shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.progress_dialog);
		setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}
}
