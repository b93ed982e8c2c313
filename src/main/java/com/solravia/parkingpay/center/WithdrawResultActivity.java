/*
 * Shows a screen titled 余额提现. Its back icon gets click and touch listeners built with this
 * activity. Its hardware back key leaves for BalanceActivity through startActivityClearTop instead
 * of popping back to the previous screen.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

public class WithdrawResultActivity extends BaseActivity {
    ImageView backButton;
    Context context;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalresult);
        this.context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews()
    {
        backButton = (ImageView)findViewById(R.id.ic_common_back);
        this.titleView = (TextView)findViewById(R.id.common_tiltle);
        this.titleView.setText("余额提现");
        backButton.setOnClickListener(new WithdrawResultBalanceClickListener(this));
        backButton.setOnTouchListener(new WithdrawResultTouchListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the superclass's default back handling never
        // runs for it; every other key falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(this.context, BalanceActivity.class);
            startActivityClearTop(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
