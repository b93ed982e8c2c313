/*
 * Runs the sign-up form for phone number, SMS verification code and password.
 * requestVerificationCode checks the phone length, then asks ParkApi to send the SMS and disables
 * the get-code button. submitRegistration validates all three fields in order, then calls
 * ParkApi.registerProfile. Server replies go to sendCodeCallback and registerCallback.
 * countdownTimer is cancelled in onDestroy.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.util.FocusHelper;

import java.util.Timer;

public class RegisterActivity extends BaseActivity
{
    private TextView titleView;
    private EditText phoneInput;
    EditText codeInput;
    private EditText verificationInput;
    ImageView backButton;
    Button getVerificationButton;
    Button registerButton;

    private String verificationCode;
    String phone;
    String password;

    private Context context;

    public Handler handler;

    ParkApi.ApiCallback sendCodeCallback;
    ParkApi.ApiCallback registerCallback;

    /**
     * The two state constants are final fields declared at the bottom, so they must be assigned
     * here. The handler and both callbacks are built once, each holding this activity.
     */
    public RegisterActivity()
    {
        stateIdle = 0;
        stateCountdown = 1;
        handler = new RegisterCountdownHandler(this);

        sendCodeCallback = new SendCodeCallback(this);
        registerCallback = new VerifyCodeCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);

        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The timer may never have been started, hence the null check. Cancelling stops its
        // scheduled tasks once the activity is gone, and nulling the field drops the reference.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView  = (TextView)  findViewById(R.id.common_tiltle);
        phoneInput = (EditText)  findViewById(R.id.register_phone_num);
        verificationInput = (EditText) findViewById(R.id.ed_register_verification);
        codeInput = (EditText) findViewById(R.id.ed_register_code);
        getVerificationButton = (Button) findViewById(R.id.register_get_verification);
        registerButton = (Button) findViewById(R.id.btn_register);

        titleView.setText("注册");
        FocusHelper.bindFocusEffects(registerButton);
        FocusHelper.bindFocusEffects(getVerificationButton);
        registerButton.setEnabled(false);
        // An alpha of 125 out of 255 dims the disabled register button to about half opacity.
        registerButton.getBackground().setAlpha(125);
        codeInput.addTextChangedListener(new RegisterTextWatcher(this));

        backButton.setOnClickListener(new RegisterCloseListener(this));

        backButton.setOnTouchListener(new RegisterTouchListener(this));

        getVerificationButton.setOnClickListener(new RegisterSendCodeClickListener(this));

        registerButton.setOnClickListener(new RegisterNextClickListener(this));
    }

    final void requestVerificationCode()
    {
        //检测手机号码
        phone = phoneInput.getText().toString().trim();
        // The trimmed phone must be exactly 11 characters; shorter or longer input only sets an
        // error on the field and sends nothing.
        if (phone.length() != 11)
        {
            CharSequence s = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            phoneInput.setError(s);
        }
        else
        {
            ParkApi.sendRegisterSms(phone, sendCodeCallback);
            // Disabled as soon as the request is sent, so further taps cannot send another request
            // until the button is enabled again.
            getVerificationButton.setEnabled(false);
        }
    }

    final void submitRegistration()
    {
        phone = phoneInput.getText().toString().trim();
        // The password is read from codeInput, while the SMS code comes from verificationInput.
        password = codeInput.getText().toString().trim();
        verificationCode = verificationInput.getText().toString().trim();

        // Checks run in order and stop at the first failure: phone length, then a non-empty code,
        // then a password of 6 to 16 characters. So "abc12" (5 characters) fails, and a
        // 16-character password passes.
        if (phone.length() != 11)
        {
            CharSequence s = Html.fromHtml("<font color='black'>请输入正确的手机号!</font>");
            phoneInput.setError(s);
        }
        else if (TextUtils.isEmpty(verificationCode))
        {
            CharSequence s = Html.fromHtml("<font color='black'>请输入验证码!</font>");
            verificationInput.setError(s);
        }
        else if (password.length() < 6 || password.length() > 16)
        {
            CharSequence s = Html.fromHtml("<font color='black'>请输入6-16位的密码</font>");
            codeInput.setError(s);
        }
        else
        {
            // When the session has no device token yet, it is loaded from the stored device_token
            // preference, falling back to an empty string, before being sent with the
            // registration.
            if (UserSession.getInstance().deviceToken == null)
                UserSession.getInstance().deviceToken = ParkingApplication.getPreferences().getString("device_token", "");
            ParkApi.registerProfile(phone, password, verificationCode, UserSession.getInstance().deviceToken, registerCallback, context);
        }
    }

    public final int stateIdle;
    public final int stateCountdown;
    int countdown = 60;
    Timer countdownTimer = null;
}
