/*
 * Resets a forgotten password in two steps. requestVerifyCode checks the phone number and asks
 * ParkApi to send a code. resetPassword checks the phone, the verification code and the new
 * password before calling ParkApi.setPassword. Replies go to ForgetPasswordSendCodeCallback and
 * ForgetPasswordResetCallback, both bound to this activity. countdownHandler, countdownTimer and
 * countdownSeconds (starting at 60) hold countdown state shared with the helper classes. The
 * confirm button starts disabled and half transparent, with a text watcher on the password field.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

import java.util.Timer;

/**
 * UI and Listener setting Of forget password
 *
 */
public class ForgetPasswordActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	private TextView titleView;
	private EditText phoneEdit;
	private EditText verificationEdit;
	EditText codeEdit;
	Button getCodeButton;
	Button sureButton;

	private String phone;
	private String code;
	private String verification;

	String accessToken;

	long expireTime;

	public final int TYPE_RESET = 0;
	public final int TYPE_VERIFY = 1;

	Handler countdownHandler;
	ApiCallback sendCodeCallback;
	ApiCallback resetCallback;
	Timer countdownTimer = null;
	int countdownSeconds = 60;

	public ForgetPasswordActivity() {
		countdownHandler = new ForgetPasswordHandler(this);
		sendCodeCallback = new ForgetPasswordSendCodeCallback(this);
		resetCallback = new ForgetPasswordResetCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the Timer's background thread from running tasks after the screen
		// is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * initial views
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		phoneEdit = (EditText) findViewById(R.id.password_phone_num);
		verificationEdit = (EditText) findViewById(R.id.ed_password_verification);
		codeEdit = (EditText) findViewById(R.id.ed_password_code);
		getCodeButton = (Button) findViewById(R.id.password_get_verification);
		sureButton = (Button) findViewById(R.id.btn_password_sure);

		titleView.setText("忘记密码");

		FocusHelper.bindFocusEffects(sureButton);
		FocusHelper.bindFocusEffects(getCodeButton);
		sureButton.setEnabled(false);
		Drawable upDrawable = sureButton.getBackground();
		// 125 out of 255 makes the disabled confirm button look about half transparent.
		upDrawable.setAlpha(125);

		codeEdit.addTextChangedListener(new ForgetPasswordTextWatcher(this));

		backButton.setOnClickListener(new ForgetPasswordBackClickListener(this));
		backButton.setOnTouchListener(new ForgetPasswordTouchListener(this));

		getCodeButton.setOnClickListener(new ForgetPasswordSendCodeListener(this));
		sureButton.setOnClickListener(new ForgetPasswordSubmitListener(this));

	}

	final void requestVerifyCode() {
		phone = phoneEdit.getText().toString().trim();
		// Only the length is checked: any trimmed input of exactly 11 characters passes, and 10 or
		// 12 are rejected.
		if (phone.length() != 11) {
			Spanned sp = Html
			        .fromHtml("<font color='black'>请输入正确的手机号!</font>");
			phoneEdit.setError(sp);
			return;
		} else {
			ParkApi.retrievePassword(phone, sendCodeCallback);
			// Disabled right after the request is sent, so another tap cannot send a second code
			// request from this button.
			getCodeButton.setEnabled(false);
		}

	}

	final void resetPassword() {
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		verification = verificationEdit.getText().toString().trim();
		// The checks run in order and stop at the first failure, so only one field shows an error
		// at a time.
		if (phone.length() != 11) {
			Spanned sp = Html
			        .fromHtml("<font color='black'>请输入正确的手机号!</font>");
			phoneEdit.setError(sp);
			return;
		} else if (TextUtils.isEmpty(verification)) {
			Spanned sp = Html
			        .fromHtml("<font color='black'>请输入验证码!</font>");
			verificationEdit.setError(sp);
		} else if (code.length() < 6 || code.length() > 16) {
			Spanned sp = Html
			        .fromHtml("<font color='black'>请输入6-16位的密码</font>");
			codeEdit.setError(sp);
			return;
		} else {
			ParkApi.setPassword(phone, code, verification, resetCallback, context);
		}
	}
}
