/*
 * Shows three insurer entries under the car insurance title, each with a row for the insurer and a
 * row for its telephone number. Every row, and the back button, gets its own listener object built
 * with this activity; the click behaviour lives in those listener classes.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

/**
 * UI Setting  of insurance 
 *
 */
public class CarInsuranceActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	private TextView titleView;
	private View pinganView;
	private View taipingView;
	private View piccView;
	private View pinganTelView;
	private View taipingTelView;
	private View piccTelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinsurance);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		
		initViews();
	}

	/**
	 * initial views 
	 */
	private void initViews() {
		// Each lookup needs its id in activity_carinsurance; a missing id gives null, and the
		// setOnClickListener call below then throws.
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		pinganView = findViewById(R.id.view_pingan);
		taipingView = findViewById(R.id.view_taiping);
		piccView = findViewById(R.id.view_picc);
		pinganTelView = findViewById(R.id.pingan_tel);
		taipingTelView = findViewById(R.id.taiping_tel);
		piccTelView = findViewById(R.id.picc_tel);
		
		titleView.setText("车险");

		backButton.setOnClickListener(new CarInsuranceCloseListener(this));
		// The back button gets both a click listener and a touch listener, each holding this
		// activity.
		backButton.setOnTouchListener(new CarInsuranceTouchListener(this));
		//pingan click
		pinganView.setOnClickListener(new PinganInsuranceClickListener(this));
		//taiping click
		taipingView.setOnClickListener(new CpicInsuranceClickListener(this));
		//picc click
		piccView.setOnClickListener(new PiccInsuranceClickListener(this));
		//pingan tel
		pinganTelView.setOnClickListener(new PinganTelClickListener(this));
		//taipingtel 
		taipingTelView.setOnClickListener(new TaipingTelClickListener(this));
		//picc tel
		piccTelView.setOnClickListener(new PiccTelClickListener(this));
	}

	

	
}
