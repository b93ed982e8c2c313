/*
 * Shows the static usage guide page: it inflates the guide layout, sets the title and hooks the
 * shared back button to its close and touch listeners.
 */
package com.solravia.parkingpay.center;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

/**
 * 项目：ParkingPay</br>
 * 功能描述：</br> 使用向导
 */
public class UseGuideActivity extends BaseActivity {
	ImageView backButton; 
	private TextView titleView; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useguide);
		setFinishMode(FinishMode.FINISH_POP);
		backButton = (ImageView)this.findViewById(R.id.ic_common_back);
		titleView = (TextView)this.findViewById(R.id.common_tiltle);
		titleView.setText("使用向导");
		// Both the click listener and the touch listener receive this activity.
		backButton.setOnClickListener(new UseGuideCloseListener(this)); 
		backButton.setOnTouchListener(new UseGuideTouchListener(this));
	} 
}
