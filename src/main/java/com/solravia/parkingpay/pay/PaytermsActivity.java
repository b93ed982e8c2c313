/*
 * Lets the user choose how to pay a price, from the account balance or through WeChat. onCreate
 * registers the WeChat API and a receiver for the finish broadcast. It then copies the price, and
 * either the goods id or the car or card details with a voucher id, from the intent into
 * UserSession. The views are built from those session values, and then ParkApi is asked for a
 * fresh balance, which onBalanceLoaded can use to change the balance row again. A "fail" flag on
 * the first or a later intent shows a failure dialog, never more than one.
 */
package com.solravia.parkingpay.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.ShareConfig;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;
import com.solravia.parkingpay.widget.ConfirmDialog;

public class PaytermsActivity extends BaseActivity {

    private TextView titleView;
    private TextView balanceView;
    private View balanceLayout;
    private View weixinLayout;
    private View couponLayout;
    private View cashLayout;
    ImageView backIcon;
    Context context;
    String carNum = "";
    String cardNum = "";
    String parkId = "";
    int couponId;
    public IWXAPI wxApi;
    private PayResultReceiver payResultReceiver;
    private String pendingGoodsId = "";
    private String pendingPrice = "";
    String goodsId = "";
    ConfirmDialog failDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payterms);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);

        // The WeChat API object is created and registered with the app id before any payment
        // request can use wxApi.
        wxApi = WXAPIFactory.createWXAPI(context,null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter  = new IntentFilter();
        filter.addAction(ShareConfig.finishBroadcastAction);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(payResultReceiver,filter);

        // Each branch needs a numeric "price" extra, because initViews parses it with
        // Double.parseDouble. A missing or non-numeric price throws there. With neither extra,
        // payPrice keeps whatever value it already held.
        if (getIntent().hasExtra("GoodsId")){
            goodsId = getIntent().getStringExtra("GoodsId");
            UserSession.getInstance().payPrice = getIntent().getStringExtra("price");
            UserSession.getInstance().goodsId = goodsId;
        }else if (getIntent().hasExtra("carnum")){
            carNum = getIntent().getStringExtra("carnum");
            UserSession.getInstance().payPrice = getIntent().getStringExtra("price");
            couponId = getIntent().getIntExtra("CouponId",0);
            UserSession.getInstance().couponId = couponId;
        }else if (getIntent().hasExtra("CardNum")){
            cardNum = getIntent().getStringExtra("CardNum");
            parkId = getIntent().getStringExtra("ParkId");
            UserSession.getInstance().payPrice = getIntent().getStringExtra("price");
            couponId = getIntent().getIntExtra("CouponId",0);
            UserSession.getInstance().couponId = couponId;
        }
        // initViews has to run after the session price is stored, because it parses payPrice.
        initViews();
        if (getIntent().getBooleanExtra("fail", false)) {
            showFailDialog();
        }
        // balanceQueryCallback is a field initializer, so it already exists when the request is
        // sent.
        ParkApi.getBalance(balanceQueryCallback);
    }

    /**
     * WeChat brings this screen back with "fail" when a payment was not made.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("fail", false)) {
            showFailDialog();
        }
    }

    /**
     * The balance has been read again: the balance row shows when it covers the price.
     */
    void onBalanceLoaded(String balance) {
        // Both strings must be numeric or parseDouble throws. Example: a price of 12.5 with
        // balance "10" hides the row and balance "20" shows it; a price of 0 shows it whatever the
        // balance.
        double price = Double.parseDouble(UserSession.getInstance().payPrice);
        balanceLayout.setVisibility(price <= 0 || Double.parseDouble(balance) >= price ? View.VISIBLE : View.GONE);
        showBalance(balance);
    }

    ParkApi.ApiCallback weChatBillCallback = new WeChatBillCallback(this);

    ParkApi.ApiCallback balanceQueryCallback = new QueryAmountCallback(this);

    ParkApi.ApiCallback balancePayCallback = new PayResultCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null){
            unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Any broadcast with the finish action closes this screen without the pop finish mode.
     */
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PaytermsActivity.this.setFinishMode(FinishMode.FINISH_NONE);
            finish();
        }
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        balanceView = (TextView) findViewById(R.id.payterms_balance);
        balanceLayout = findViewById(R.id.payterms_view_balance);
        weixinLayout = findViewById(R.id.payterms_view_weixin);
        titleView.setText("请选择支付方式");

        backIcon.setOnClickListener(new PaytermsCloseClickListener(this));
        backIcon.setOnTouchListener(new PaytermsTouchListener(this));

        balanceLayout.setOnClickListener(new BalancePayClickListener(this));
        weixinLayout.setOnClickListener(new WeChatPayClickListener(this));

        // The session balance, a double, is compared with the parsed price; the row stays and
        // shows that balance only when it covers the price.
        if (UserSession.getInstance().balance < Double.parseDouble(UserSession.getInstance().payPrice)) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            showBalance(UserSession.getInstance().balance + "");
        }
        // Checked after the balance test so that a zero or negative price overrides it: the
        // balance row is shown and WeChat is hidden.
        if (Double.parseDouble(UserSession.getInstance().payPrice) <= 0){
            balanceLayout.setVisibility(View.VISIBLE);
            weixinLayout.setVisibility(View.GONE);
        }
    }

    private void showBalance(String balance) {
        String amount = "0.00";
        // A null or empty balance is shown as 0.00 instead of going to formatMoney.
        if (balance != null && !balance.equals("")) {
            amount = FormatUtils.formatMoney(balance);
        }
        String text = "可用余额：" + amount + "元";
        // Colours only the amount. With "12.50" the full-width colon sits at index 4, so the span
        // runs from 5 to 10; EXCLUSIVE_INCLUSIVE also colours text later inserted at its end.
        int indexBegin = text.indexOf("：") + 1;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fbc164")), indexBegin, indexBegin + amount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        balanceView.setText(spannableString);
    }

    private void showFailDialog() {
        // While failDialog is non-null a call does nothing, so fail flags arriving through both
        // onCreate and onNewIntent cannot stack dialogs.
        if (failDialog == null) {
            failDialog  = new ConfirmDialog(context);
            failDialog.setOnKeyListener(new DialogKeyDismissListener(this));
            // A tap outside does not close the dialog; only its key listener or sure button
            // handles it.
            failDialog.setCanceledOnTouchOutside(false);
            failDialog.show();

            failDialog.setOnSureClickListener(new DialogDismissClickListener(this));

            failDialog.setMessage("支付失败");
            Button dialogButton = (Button) failDialog.findViewById(R.id.dialog_prompt_sure);
            dialogButton.setText("确定");
            FocusHelper.bindFocusEffects(dialogButton);
        }
    }
}
