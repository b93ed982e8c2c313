/*
 * Shows a static FAQ layout under a common-questions title; the back button's click and touch
 * handling are delegated to listener objects built with this activity.
 */
package com.solravia.parkingpay.center;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

public class FAQActivity extends BaseActivity {

	ImageView backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		// FINISH_POP is set before the views are wired, as in the other screens here.
		setFinishMode(FinishMode.FINISH_POP);
		
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		titleView.setText("常见问题解答");
		backButton.setOnClickListener(new FaqBackClickListener(this));
		backButton.setOnTouchListener(new FaqTouchListener(this));
	}

}
