/*
 * Shows the bill for a parked car and lets the user apply a voucher before paying. onCreate picks
 * the bill lookup from the intent: a card number with a park id, else a non-empty car number; with
 * neither it shows the empty view. The lookup goes out with orderCallback, one of the callback and
 * handler objects built during construction. A voucher choice comes back through onActivityResult
 * request 1, which updates the voucher fields, the shown total and canPay. Amounts are in cents
 * and are divided by 100 for display.
 */
package com.solravia.parkingpay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Voucher;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;

import java.util.ArrayList;
import java.util.Timer;

public class CurrentOrderActivity extends BaseActivity {
    ImageView backIcon;
    private TextView titleView;
    TextView parkNameView;
    TextView parkTimeView;
    TextView parkPriceView;
    TextView parkTimeLongView;
    TextView remindView;
    Button payButton;
    TextView totalView;
    TextView carNumView;
    ImageView couponIcon;
    TextView couponPriceView;
    View couponView;
    View couponLineView;
    Context context;
    View infoView;
    View emptyView;
    View payedView;
    /**
     * Bill total in cents; the voucher logic subtracts couponAmount from it and divides by 100 for
     * display.
     */
    double orderAmount;
    /**
     * Turns false when the chosen voucher covers the whole bill; set back to true on cancel or
     * when a voucher leaves something to pay.
     */
    Boolean canPay = true;
    Boolean couponCancelled = false;
    /**
     * -1 means no voucher is chosen; a returned voucher without an "Id" extra becomes 0.
     */
    int couponId = -1;
    /**
     * The chosen voucher's amount, 0 with none.
     */
    int couponAmount = 0;
    String carNum = "";
    String cardNum = "";
    String parkId = "";
    ArrayList<Voucher> usableVouchers = new ArrayList<>();
    Timer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currentorder);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();

        // The card extras win when both kinds are present, because this branch is checked first.
        if (getIntent().hasExtra("CardNum")) {
            cardNum = getIntent().getStringExtra("CardNum");
            parkId = getIntent().getStringExtra("ParkId");
            ParkApi.prepareBillByCard(cardNum, parkId,orderCallback,context);
        } else if (getIntent().hasExtra("carnum")) {
            carNum = getIntent().getStringExtra("carnum");
            // A null or empty car number skips the request and shows the empty view, as when there
            // are no extras at all.
            if (!TextUtils.isEmpty(carNum)) {
                ParkApi.prepareBill(carNum, orderCallback, context);
            } else {
                infoView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            infoView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so the handler and both
     * callbacks already exist when onCreate hands orderCallback to ParkApi.
     */
    public Handler handler = new CurrentOrderHandler(this);

    ParkApi.ApiCallback payCallback = new CurrentOrderPayCallback(this);

    ParkApi.ApiCallback orderCallback = new CurrentOrderLoadCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any scheduled task from running after the activity is gone; nulling the
        // field lets a later check see that no timer is active.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        parkNameView = (TextView) findViewById(R.id.currentorder_parkname);
        parkTimeView = (TextView) findViewById(R.id.currentorder_parktime);
        parkPriceView = (TextView) findViewById(R.id.currentorder_parkprice);
        parkTimeLongView = (TextView) findViewById(R.id.currentorder_parktimelong);
        remindView = (TextView) findViewById(R.id.currentorder_remind);
        payButton = (Button) findViewById(R.id.currentorder_pay);
        infoView = findViewById(R.id.currentorder_info);
        emptyView = findViewById(R.id.currentorder_empty);
        payedView = findViewById(R.id.current_payed);
        totalView = (TextView) findViewById(R.id.currentorder_total);
        carNumView = (TextView) findViewById(R.id.currentorder_carnum);
        couponIcon = (ImageView) findViewById(R.id.currentorder_couponimg);
        couponPriceView = (TextView) findViewById(R.id.currentorder_couponprice);
        couponView = findViewById(R.id.currentorder_couponview);
        couponLineView = findViewById(R.id.currentorder_couponline);

        titleView.setText("当前订单");
        FocusHelper.bindFocusEffects(payButton);

        backIcon.setOnClickListener(new CurrentOrderBackClickListener(this));
        payButton.setOnClickListener(new CurrentOrderPayClickListener(this));
        backIcon.setOnTouchListener(new CurrentOrderTouchListener(this));
        couponView.setOnClickListener(new CurrentOrderVoucherClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A cancel result clears the voucher: id back to -1, amount 0, full total
                    // shown and paying allowed. For example, orderAmount 1500 shows a total from
                    // 15.0.
                    if (data.hasExtra("cancel")) {
                        couponPriceView.setText("￥0.00");
                        totalView.setText("￥" + FormatUtils.formatMoney("" + orderAmount / 100));
                        couponIcon.setImageResource(R.drawable.icon_voucher_checkfalse);
                        couponId = -1;
                        couponAmount = 0;
                        canPay = true;
                        couponCancelled = true;
                    } else {
                        int curAmount = data.getIntExtra("amount", 0);
                        couponId = data.getIntExtra("Id", 0);
                        couponAmount = curAmount;
                        couponPriceView.setText("￥" + FormatUtils.formatMoney(curAmount / 100.0 + ""));
                        // Example: orderAmount 1500 with a 500 voucher leaves 1000, shown from
                        // 10.0. A 2000 voucher leaves nothing positive, so the total shows ￥0.00
                        // and canPay turns false.
                        if (orderAmount - curAmount > 0) {
                            totalView.setText("￥" + FormatUtils.formatMoney((orderAmount - curAmount) / 100 + ""));
                            canPay = true;
                        } else {
                            totalView.setText("￥0.00");
                            canPay = false;
                        }
                        couponIcon.setImageResource(R.drawable.icon_voucher_checktrue);
                        couponCancelled = false;
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
