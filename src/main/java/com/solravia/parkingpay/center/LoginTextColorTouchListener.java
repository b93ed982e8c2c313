package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.R;

class LoginTextColorTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTextColorTouchListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A cancelled touch matches neither action and leaves the pressed colour. Returning false
		// keeps the click.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.retrieveCodeText.setTextColor(this.activity.context.getResources().getColor(R.color.text_sel));
					}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.activity.retrieveCodeText.setTextColor(this.activity.context.getResources().getColor(R.color.light_gray));
		}
	return false;
	}
}
