/*
 * Shows a result screen whose icon, title and texts depend on the integer "type" extra, which
 * defaults to 0. Type 1 is a granted invoice request with the extra text shown. Types 0 and 3 are
 * a successful payment. Type 2 is an invoice refusal with the record link shown. Any other value
 * leaves the layout's defaults. The back key finishes the screen, and for type 0 it first reopens
 * the current-order screen for the session's car number.
 */
package com.solravia.parkingpay.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;

public class PaySuccessActivity extends BaseActivity {

    ImageView backIcon;
    private ImageView iconView;
    private TextView titleView;
    private TextView remindText;
    private TextView askRecordView;
    private TextView extraTextView;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        setSwipeBackEnabled(false);
        backIcon = (ImageView)findViewById(R.id.ic_common_back);
        titleView = (TextView)findViewById(R.id.common_tiltle);
        iconView = (ImageView)findViewById(R.id.remind_icon);
        remindText =(TextView)findViewById(R.id.remind_text);
        askRecordView = (TextView)findViewById(R.id.remind_askrecord);
        extraTextView = (TextView)findViewById(R.id.remind_extratext);

        // setFlags replaces every paint flag instead of adding one, which is why anti-aliasing has
        // to be switched back on just after.
        askRecordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //字体下划线
        askRecordView.getPaint().setAntiAlias(true);//抗锯齿

        // Each branch reads the extra again; a missing extra counts as type 0.
        if (getIntent().getIntExtra("type",0) == 1){
            iconView.setBackgroundResource(R.drawable.icon_paysuccess);
            titleView.setText("索取发票");
            remindText.setText("索取成功!");
            askRecordView.setVisibility(View.GONE);
            extraTextView.setVisibility(View.VISIBLE);
        }else if (getIntent().getIntExtra("type",0) == 0 || getIntent().getIntExtra("type",0)==3){
            iconView.setBackgroundResource(R.drawable.icon_paysuccess);
            titleView.setText("缴停车费");
            remindText.setText("您已缴费成功!");
            askRecordView.setVisibility(View.GONE);
            extraTextView.setVisibility(View.GONE);
        }else if (getIntent().getIntExtra("type",0) == 2){
            iconView.setBackgroundResource(R.drawable.icon_invoice_remind);
            titleView.setText("索取发票");
            remindText.setText("您本月已索取2次\n不能继续索取!");
            askRecordView.setVisibility(View.VISIBLE);
            extraTextView.setVisibility(View.GONE);
        }


        backIcon.setOnClickListener(new PaySuccessOrderClickListener(this));
        backIcon.setOnTouchListener(new PaySuccessTouchListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Only type 0 goes back to the order screen; type 3 and the invoice types just close.
            // The finish mode is switched to NONE before the next screen starts.
            if (getIntent().getIntExtra("type",0) == 0){
                this.setFinishMode(FinishMode.FINISH_NONE);
                Intent intent = new Intent(context, CurrentOrderActivity.class);
                intent.putExtra("carnum", UserSession.getInstance().carNumber);
                startActivityClearTop(intent);
            }
            finish();
            // Returning true consumes the key, so super's default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
