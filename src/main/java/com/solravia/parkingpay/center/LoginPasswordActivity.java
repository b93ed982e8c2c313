/*
 * Screen for changing the login password: onCreate inflates the layout, finds the three password
 * inputs and the confirm button, and wires listeners that each receive this activity. The inputs,
 * the oldCode, newCode and sureCode strings and changeCallback are package-visible so those
 * listeners and the callback can reach them.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

/**
 * Change of the login password: old, new and confirmation, checked by PasswordChangeClickListener.
 */
public class LoginPasswordActivity extends BaseActivity {
    Context context;
    ImageView backIcon;
    private TextView titleView;
    EditText oldCodeInput;
    EditText newCodeInput;
    EditText sureCodeInput;
    private Button sureButton;
    String oldCode;
    String newCode;
    String sureCode;

    /**
     * Built by the field initialiser, so it already exists when a listener fires, and it keeps
     * this activity for the reply.
     */
    ParkApi.ApiCallback changeCallback = new PasswordModifyCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_logincode);
        // Stored so classes holding this activity can use it as a Context.
        context = this;
        setFinishMode(FinishMode.FINISH_POP);

        backIcon = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        oldCodeInput = (EditText) findViewById(R.id.change_login_oldcode);
        newCodeInput = (EditText) findViewById(R.id.change_login_newcode);
        sureCodeInput = (EditText) findViewById(R.id.change_sure_code);
        sureButton = (Button) findViewById(R.id.btn_change_sure);

        titleView.setText("修改登录密码");
        FocusHelper.bindFocusEffects(sureButton);
        backIcon.setOnClickListener(new LoginPasswordCloseListener(this));
        backIcon.setOnTouchListener(new LoginPasswordTouchListener(this));
        sureButton.setOnClickListener(new PasswordChangeClickListener(this));
    }
}
