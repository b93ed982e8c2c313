/*
 * Screen where the user enters or picks a recharge amount and submits it to the server. Tapping
 * one of the four preset amounts fills the amount field. RechargeMoneyTextWatcher then tidies the
 * entry and enables the sure button only for a usable amount. The sure button checks the 1000
 * limit and sends the amount with ParkApi.recharge, whose reply goes to rechargeCallback. When
 * started with the boolean extra "fail" set, the screen opens a failure dialog whose listeners
 * dismiss it and clear failDialog.
 */
package com.solravia.parkingpay.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.widget.ConfirmDialog;

public class RechargeMoneyActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView, typeView;
    private TextView fiftyView, oneHundredView, twoHundredView, fiveHundredView;
    private ImageView backButton;
    /**
     * sureButton, moneyEdit, moneyText and failDialog are package-visible because the text watcher
     * and dialog listeners read and write them.
     */
    Button sureButton;
    EditText moneyEdit;
    String moneyText;
	private Context context;
    /**
     * Non-null only while the failure dialog is open; the dialog listeners set it back to null
     * after dismissing it.
     */
    ConfirmDialog failDialog = null;
    public IWXAPI wxApi;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_money);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        initViews();
        
        // Only an intent whose boolean extra "fail" is true shows the failure dialog; a missing
        // extra counts as false.
        if (getIntent().getBooleanExtra("fail", false)) {
            showFailDialog();
        }
    }
    
	private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        fiftyView = (TextView) findViewById(R.id.money_fifty);
        oneHundredView = (TextView) findViewById(R.id.money_one_hundred);
        twoHundredView = (TextView) findViewById(R.id.money_two_hundred);
        fiveHundredView = (TextView) findViewById(R.id.money_five_hundred);
        typeView = (TextView) findViewById(R.id.recharge_money_type);
        sureButton = (Button) findViewById(R.id.recharge_money_sure);
        moneyEdit = (EditText) findViewById(R.id.recharge_money_much);
        
        titleView.setText("充值");

        sureButton.setOnClickListener(this);
        oneHundredView.setOnClickListener(this);
        twoHundredView.setOnClickListener(this);
        fiveHundredView.setOnClickListener(this);
        fiftyView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        FocusHelper.bindFocusEffects(sureButton);
        // The sure button starts disabled and grey; only the text watcher enables it, once a
        // usable amount is in the field.
        sureButton.setEnabled(false);
        sureButton.setBackgroundResource(R.drawable.bg_button_unclick);
        sureButton.setTextColor(getResources().getColor(R.color.unclick));
        
        moneyEdit.addTextChangedListener(new RechargeMoneyTextWatcher(this));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // Each preset marks only its own view as selected and writes its amount into the field.
        // setText runs the text watcher, which enables the sure button, and the cursor then moves
        // to the end.
        case R.id.money_fifty:
            fiftyView.setSelected(true);
            oneHundredView.setSelected(false);
            twoHundredView.setSelected(false);
            fiveHundredView.setSelected(false);
            moneyText = "50";
            moneyEdit.setText(moneyText);
            moneyEdit.setSelection(moneyText.length());
            break;
        case R.id.money_one_hundred:
            fiftyView.setSelected(false);
            oneHundredView.setSelected(true);
            twoHundredView.setSelected(false);
            fiveHundredView.setSelected(false);
            moneyText = "100";
            moneyEdit.setText(moneyText);
            moneyEdit.setSelection(moneyText.length());
            break;
        case R.id.money_two_hundred:
            fiftyView.setSelected(false);
            oneHundredView.setSelected(false);
            twoHundredView.setSelected(true);
            fiveHundredView.setSelected(false);
            moneyText = "200";
            moneyEdit.setText(moneyText);
            moneyEdit.setSelection(moneyText.length());
            break;
        case R.id.money_five_hundred:
            fiftyView.setSelected(false);
            oneHundredView.setSelected(false);
            twoHundredView.setSelected(false);
            fiveHundredView.setSelected(true);
            moneyText = "500";
            moneyEdit.setText(moneyText);
            moneyEdit.setSelection(moneyText.length());
            break;
        case R.id.recharge_money_sure:
        	// The limit is checked on the text exactly as entered: text with a point is parsed as
        	// a double and other text as an int. So "1000" and "1000.00" pass, while "1000.5" and
        	// "1001" are rejected.
        	moneyText = moneyEdit.getText().toString();
        	
        	// a single recharge is limited to 1000
        	if (moneyText.contains(".")) {
        		double money = Double.parseDouble(moneyText);
        		if (money > 1000) {
        			showToast("单笔充值不能超过1000元");
        			return;
        		}
        	} else {
        		int money = Integer.parseInt(moneyText);
        		if (money > 1000) {
        			showToast("单笔充值不能超过1000元");
        			return;
        		}
        	}
        	
        	// The amount is sent as the typed text, with 1 as the second argument.
        	ParkApi.recharge(moneyText, 1, rechargeCallback, context);
            break;
        case R.id.ic_common_back:
            finish();
        	break;
		}	
	}
	
	/**
	 * This is a field initializer, so the callback exists before onCreate and before any click can
	 * use it.
	 */
	ParkApi.ApiCallback rechargeCallback = new RechargeCallback(this);
	
	private void showFailDialog() {
        // The null check keeps a second failure dialog from opening while one is showing.
        if (failDialog == null) {
            failDialog = new ConfirmDialog(context);
            failDialog.setOnKeyListener(new RechargeFailDialogKeyListener(this));
            // Touches outside the dialog do not close it; the key listener set above dismisses it
            // on a key event instead.
            failDialog.setCanceledOnTouchOutside(false);
            failDialog.show();
            failDialog.setOnSureClickListener(new RechargeFailDialogClickListener(this));
            failDialog.setMessage("充值失败");
            // The dialog's sure button is looked up after show(), then given its text and
            // FocusHelper's focus effects.
            Button button = (Button)failDialog.findViewById(R.id.dialog_prompt_sure);
            button.setText("确定");
            FocusHelper.bindFocusEffects(button);
        }
    }
}
