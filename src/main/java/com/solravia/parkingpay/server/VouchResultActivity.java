/*
 * Shows the outcome of using a merchant parking voucher. A "result" extra equal to "success" shows
 * a fixed image and message and hides the reminder line. Any other value shows the "txt" message
 * and the "remind" text next to an empty-state image. It sets FINISH_DISMISS, unlike the
 * FINISH_POP used by the other screens here.
 */
package com.solravia.parkingpay.server;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

/**
 * 商户停车抵用券结果提示
 * 
 */
public class VouchResultActivity extends BaseActivity {

	ImageView backButton;
	private TextView titleView;
	private ImageView resultImage;
	private TextView resultText;
	private TextView lineView;
	private TextView remindView;
	private String remindText;
	private String messageText;

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vouchresult);
		super.setFinishMode(FinishMode.FINISH_DISMISS);
		// 初始化控件
		initViews();
	}

	/** 初始化视图 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		resultImage = (ImageView) findViewById(R.id.vouchresult_img);
		resultText = (TextView) findViewById(R.id.vouchresult_txt);
		lineView = (TextView) findViewById(R.id.vouchresult_line);
		remindView = (TextView) findViewById(R.id.vouchresult_remind);
		titleView.setText("商户停车抵用券");
		
		// equals is called on the extra, so "result" must be present.
		String result = getIntent().getStringExtra("result");
		if (result.equals("success")) {
			lineView.setVisibility(View.GONE);
			remindView.setVisibility(View.GONE);
			resultImage.setImageResource(R.drawable.bg_vouch_remind);
			resultText.setText("您的抵用券已生效");
		} else {
			// Read only on failure; the success path never looks at these extras.
			remindText = getIntent().getStringExtra("remind");
			messageText = getIntent().getStringExtra("txt");
			lineView.setVisibility(View.VISIBLE);
			remindView.setVisibility(View.VISIBLE);
			resultImage.setImageResource(R.drawable.bg_empty);
			resultText.setText(messageText);
			remindView.setText(remindText);
		}
		
		// Closing is delegated to listener classes built with this activity.
		backButton.setOnClickListener(new VouchResultCloseListener(this));
		backButton.setOnTouchListener(new VouchResultTouchListener(this));
	}

}
