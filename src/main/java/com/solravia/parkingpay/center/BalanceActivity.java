/*
 * Shows the user's balance with back, withdraw and recharge controls, each wired to a listener
 * class bound to this activity. The price text first shows the balance cached in UserSession. Each
 * onResume then asks ParkApi for the current balance through balanceCallback, a BalanceHandler
 * holding this activity. showBalance turns a balance string into the displayed text.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;

public class BalanceActivity extends BaseActivity {
	ApiCallback balanceCallback;
	Context context;
	ImageView backButton;
	private TextView titleView;
	private TextView priceView;
	private Button withdrawButton;
	private Button rechargeButton;

	public BalanceActivity() {
		// Built in the constructor, so the callback exists before the first onResume sends a
		// request.
		balanceCallback = new BalanceHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		
		initViews();
		
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance is requested again each time another
        // screen closes over it.
        ParkApi.getBalance(balanceCallback);
    }

    /**
	 * initial views
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		priceView = (TextView) findViewById(R.id.balance_price);
		withdrawButton = (Button) findViewById(R.id.balance_withdrawal);
		rechargeButton = (Button) findViewById(R.id.balance_recharge);

		titleView.setText("我的余额");
		FocusHelper.bindFocusEffects(withdrawButton);
		FocusHelper.bindFocusEffects(rechargeButton);
		
		backButton.setOnClickListener(new BalanceBackClickListener(this));
		 
		backButton.setOnTouchListener(new BalanceTouchListener(this));
		//withdraw action
		withdrawButton.setOnClickListener(new BalanceWithdrawClickListener(this));
		//recharge action
		rechargeButton.setOnClickListener(new BalanceRechargeClickListener(this));
		// Shows the cached session value at once, before any server reply arrives; the balance is
		// turned into a String by concatenation before formatting.
		priceView.setText(FormatUtils.formatMoney(""+UserSession.getInstance().balance));
	}



	/**
	 * Null or empty text shows "0.00"; any other value goes through FormatUtils.formatMoney.
	 */
	void showBalance(String balance) {
		// For example, "" is shown as the literal "0.00" without formatting, while "12.5" goes
		// through formatMoney.
		if (balance == null || balance.equals("")) {
			balance = "0.00";
		}else {
			balance = FormatUtils.formatMoney(""+balance);
		}
		priceView.setText(balance);
	}

}
