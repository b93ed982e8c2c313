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
		// 0 is ACTION_DOWN and 1 is ACTION_UP. A cancelled touch matches neither and leaves the
		// pressed colour. Returning false keeps the click.
		if (event.getAction() == 0) {
			this.activity.retrieveCodeText.setTextColor(this.activity.context.getResources().getColor(R.color.text_sel));
					}
		if (event.getAction() == 1) {
			this.activity.retrieveCodeText.setTextColor(this.activity.context.getResources().getColor(R.color.light_gray));
		}
	return false;
	}
}
