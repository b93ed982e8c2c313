/*
 * Shows a preference screen whose four switches write avoid flags into the shared UserSession as
 * they change. bindViews attaches the check listeners first and then sets each switch from the
 * session, so any switch whose state changes at that point writes the same value back. The flags
 * are saved through saveSettings only in onDestroy, and RouteActivity reads the in-memory values
 * on its next onResume.
 */
package com.solravia.parkingpay.nav;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;

public class RoutelikeActivity extends BaseActivity {

	private Context context;

	ImageView backIcon;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_favorite);
		
		context = this;
		
		setFinishMode(FinishMode.FINISH_POP);

		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Finishing this screen resumes RouteActivity before this onDestroy runs, but
		// RouteActivity reads the in-memory session, so it still sees the new flags before they
		// are saved.
		UserSession.getInstance().saveSettings();
	}

	private void bindViews() {
		// 返回按钮初始化
		backIcon = (ImageView) findViewById(R.id.ic_common_back);
		titleText = (TextView) findViewById(R.id.common_tiltle);
		// The title is set in code, because the shared header layout found by these ids has no
		// screen-specific text.
		titleText.setText("偏好设置");

		backIcon.setOnClickListener(new RoutelikeBackClickListener(this));
		backIcon.setOnTouchListener(new RoutelikeBackTouchListener(this));

		// 配置开关
		SwitchButton avoidCrowded = (SwitchButton) findViewById(R.id.sb_avoid_crowded);
		// Each listener is attached before the restore below, so a restored switch goes through
		// the same listener path as a user toggle.
		avoidCrowded.setOnCheckedChangeListener(new AvoidCrowdedCheckListener(this));

		SwitchButton avoidHighspeed = (SwitchButton) findViewById(R.id.sb_avoid_highspeed);
		avoidHighspeed.setOnCheckedChangeListener(new AvoidHighspeedCheckListener(this));

		SwitchButton avoidPay = (SwitchButton) findViewById(R.id.sb_avoid_pay);
		avoidPay.setOnCheckedChangeListener(new AvoidPayCheckListener(this));

		SwitchButton avoidDrive = (SwitchButton) findViewById(R.id.sb_avoid_limitdrive);
		avoidDrive.setOnCheckedChangeListener(new AvoidLimitDriveCheckListener(this));

		// Restores each switch from the session; a switch whose stored flag is false and which is
		// already unchecked stays as it is, and no listener call happens.
		UserSession session = UserSession.getInstance();

		if (session.avoidCrowd) {
			avoidCrowded.setChecked(true);
		} else {
			avoidCrowded.setChecked(false);
		}

		if (session.avoidHighspeed) {
			avoidHighspeed.setChecked(true);
		} else {
			avoidHighspeed.setChecked(false);
		}

		if (session.avoidPay) {
			avoidPay.setChecked(true);
		} else {
			avoidPay.setChecked(false);
		}

		if (session.avoidDrive) {
			avoidDrive.setChecked(true);
		} else {
			avoidDrive.setChecked(false);
		}
	}
}
