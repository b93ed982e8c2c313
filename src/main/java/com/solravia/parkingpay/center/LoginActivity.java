/*
 * Shows the login form and sends a login request when the input is valid. onCreate copies any
 * scanned voucher from the intent, then initViews finds the views and attaches listeners built
 * with this activity. attemptLogin validates the fields and calls ParkApi.login with the shared
 * loginCallback. A result from request 0 can prefill both fields.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

/**
 * Login by phone and password. Opened from the bottom; with the "sweep" extra it carries the
 * scanned voucher on to the voucher screen after a successful login.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Set to this in onCreate and passed to the login request.
     */
    Context context;
    ImageView backIcon;
    private EditText phoneInput;
    private EditText passwordInput;
    private Button loginButton;
    TextView registerText;
    TextView retrieveCodeText;

    // The scanned voucher, copied from the intent when the "sweep" extra is present.
    int voucherId;
    int voucherType;
    String tenantName;
    String createTime;
    int voucherAmount;
    int voucherTime;

    /**
     * Built when the activity object is created, before onCreate, and reused for every login
     * request.
     */
    ParkApi.ApiCallback loginCallback = new LoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        setFinishMode(FinishMode.FINISH_DISMISS);

        Intent intent = getIntent();
        // Without the extra, the voucher fields keep their defaults: 0 for the numbers and null
        // for the two strings. A missing int extra also reads as 0.
        if (intent.hasExtra("sweep")) {
            voucherId = intent.getIntExtra("Id", 0);
            voucherType = intent.getIntExtra("VoucherType", 0);
            tenantName = intent.getStringExtra("TenantName");
            createTime = intent.getStringExtra("CreateTime");
            voucherAmount = intent.getIntExtra("VoucherAmount", 0);
            voucherTime = intent.getIntExtra("VoucherTime", 0);
        }
        initViews();
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ic_login_back);
        phoneInput = (EditText) findViewById(R.id.login_phone_num);
        passwordInput = (EditText) findViewById(R.id.ed_login_code);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerText = (TextView) findViewById(R.id.tx_login_rigster);
        retrieveCodeText = (TextView) findViewById(R.id.login_retrieve_code);

        FocusHelper.bindFocusEffects(loginButton);
        backIcon.setOnClickListener(new LoginBackClickListener(this));
        backIcon.setOnTouchListener(new LoginTouchListener(this));
        loginButton.setOnClickListener(new LoginLoginClickListener(this));
        registerText.setOnClickListener(new LoginRegisterClickListener(this));
        registerText.setOnTouchListener(new LoginRegisterTouchListener(this));
        retrieveCodeText.setOnClickListener(new LoginForgetPasswordClickListener(this));
        retrieveCodeText.setOnTouchListener(new LoginTextColorTouchListener(this));
    }

    /**
     * Checks the phone (11 characters) and the password (6-16), in that order, and marks only the
     * first failing field; no request is sent then.
     */
    void attemptLogin() {
        // Both values are trimmed, so " 12345678901 " passes the phone check. Only the length is
        // checked, so any 11 characters pass.
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (phone.length() != 11) {
            // setError shows the message on the field, and the HTML font tag makes its text black.
            phoneInput.setError(Html.fromHtml("<font color='black'>请输入正确的手机号!</font>"));
        } else if (password.length() < 6 || password.length() > 16) {
            passwordInput.setError(Html.fromHtml("<font color='black'>请输入6-16位的密码</font>"));
        } else {
            // The device token is loaded from preferences only when the session has none, and it
            // falls back to an empty string when nothing was saved. It is sent along with the
            // login.
            if (UserSession.getInstance().deviceToken == null)
                UserSession.getInstance().deviceToken = ParkingApplication.getPreferences().getString("device_token", "");
            // The reply, success or failure, arrives in loginCallback.
            ParkApi.login(phone, password, UserSession.getInstance().deviceToken, loginCallback, context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is registration: its phone and password are filled in for the user to log in.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // getStringExtra returns null for a missing key, and setText shows null as an empty
            // field.
            phoneInput.setText(data.getStringExtra("str_num"));
            passwordInput.setText(data.getStringExtra("str_code"));
        }
    }
}
