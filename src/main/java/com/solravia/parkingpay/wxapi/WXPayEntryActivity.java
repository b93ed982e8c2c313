/*
 * Receives the result of a WeChat payment and sends the user to the next screen. Both onCreate
 * (fresh start) and onNewIntent (reused instance) hand the incoming intent to IWXAPI.handleIntent,
 * which calls back onResp. onResp reads UserSession.payType, set before the payment began, and
 * picks a screen: the balance or recharge screen for a recharge, the service order or pay-success
 * screen for a paid bill or order, and the pay terms screen for a failed one. The activity always
 * finishes after any response.
 */
package com.solravia.parkingpay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solravia.parkingpay.ShareConfig;
import com.solravia.parkingpay.center.BalanceActivity;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.pay.PaySuccessActivity;
import com.solravia.parkingpay.pay.PaytermsActivity;
import com.solravia.parkingpay.pay.RechargeMoneyActivity;
import com.solravia.parkingpay.server.ServerOrderActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with the result of a payment. UserSession.payType tells which payment
 * it was: a parking bill, a store order or a recharge.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate; onNewIntent depends on it being set there.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishMode(FinishMode.FINISH_NONE);
		// The instance is used only to parse incoming intents, here and in onNewIntent.
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see this result and not the one the
		// activity was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses lead anywhere.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types start no screen, but they still reach finish() below.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Read and not cleared, so it stays as set by whichever screen started the payment.
			UserSession.PayType payType = UserSession.getInstance().payType;
			Intent intent;
			if (payType == UserSession.PayType.Recharge) {
				// The balance screen reads the balance again when it opens.
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					intent = new Intent(this, BalanceActivity.class);
				} else {
					intent = new Intent(this, RechargeMoneyActivity.class);
					intent.putExtra("fail", true);
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// Closes the pay terms screen.
				sendBroadcast(new Intent(ShareConfig.finishBroadcastAction));
				if (payType == UserSession.PayType.ServerPay) {
					intent = new Intent(this, ServerOrderActivity.class);
					intent.putExtra("type", "payresult");
				} else {
					// Type 0 goes back to the plate's order; a card order has no plate, and type 3
					// returns to the order screen below.
					intent = new Intent(this, PaySuccessActivity.class);
					// An empty or null plate gives type 3 and any plate gives 0. For example,
					// carNumber "" leads to type 3.
					intent.putExtra("type", TextUtils.isEmpty(UserSession.getInstance().carNumber) ? 3 : 0);
				}
			} else {
				// The pay terms screen below is brought back and shows the failure.
				intent = new Intent(this, PaytermsActivity.class);
				intent.putExtra("fail", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			startActivityClearTop(intent);
		}
		// Outside the type check, so every response closes this screen and it never stays in the
		// back stack.
		finish();
	}
}
