/*
 * Shows one booking order in the layout chosen by the "state" extra: state 0 shows the cancel
 * section, while 1 and 2 show a status line with a finished or cancelled time label. The activity
 * is the click listener for the cancel button and for the confirmation dialog's buttons, and
 * onClick dispatches on the view id. confirmDialog is non-null only while the dialog is open.
 * showConfirmDialog creates it only when it is null, and each close path clears it, so the next
 * tap builds a new dialog.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.TouchFeedback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.widget.BothChoiceDialog;

public class ParkAppOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private ImageView backButton;

    private TextView titleText;

    /**
     * Passed by ParkAppOrderActivity and 0 when the extra is missing. A value outside 0 to 2
     * leaves both sections as the layout declares them.
     */
    private int state;

    private TextView orderCodeText;

    private TextView orderTimeText;

    private TextView parkNameText;

    private TextView addressText;

    private TextView phoneText;

    private TextView carNumText;

    private TextView orderStateText;

    private View stateView;

    private View cancelView;

    private Button cancelButton;

    private BothChoiceDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkapporderdetail);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        state = getIntent().getIntExtra("state", 0);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleText = (TextView) findViewById(R.id.common_tiltle);
        orderCodeText = (TextView) findViewById(R.id.parkapporderdetail_ordercode);
        orderTimeText = (TextView) findViewById(R.id.parkapporderdetail_ordertime);
        parkNameText = (TextView) findViewById(R.id.parkapporderdetail_parkname);
        addressText = (TextView) findViewById(R.id.parkapporderdetail_address);
        phoneText = (TextView) findViewById(R.id.parkapporderdetail_phonenum);
        carNumText = (TextView) findViewById(R.id.parkapporderdetail_carnum);
        orderStateText = (TextView) findViewById(R.id.parkapporderdetail_orderstate);
        stateView = findViewById(R.id.parkapporderdetail_stateview);
        cancelView = findViewById(R.id.parkapporderdetail_cancelview);
        cancelButton = (Button) findViewById(R.id.parkapporderdetail_cancel);


        titleText.setText("车位预约");

        FocusHelper.bindFocusEffects(cancelButton);

        // The activity itself handles this click in onClick, keyed by
        // R.id.parkapporderdetail_cancel.
        cancelButton.setOnClickListener(this);

        if (state == 0) {
            cancelView.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
        } else if (state == 1) {
            cancelView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            orderStateText.setText("完成时间：2015-6-5 13:20");
        } else if (state == 2) {
            cancelView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            orderStateText.setText("取消时间：2015-6-5 13:20");
        }


        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TouchFeedback.handleTouch(backButton, event.getAction());
                return false;
            }
        });
    }

    /**
     * 弹出取消订单确认框
     */
    private void showConfirmDialog(String hintText) {
        // While confirmDialog is set, further taps do nothing, so dialogs never stack; hintText is
        // applied only when a new dialog is built.
        if (confirmDialog == null) {
            confirmDialog = new BothChoiceDialog(context);
            // The back key closes the dialog and clears the reference; other keys leave it open.
            // Returning false lets the key continue its normal handling.
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && confirmDialog != null) {
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    return false;
                }
            });
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
            // The dialog's yes and no buttons report to this activity's onClick, which matches
            // them by id.
            confirmDialog.setButtonsListener(this);
            confirmDialog.setMessage(hintText);
        }
    }

    /**
     * Yes and no both dismiss the dialog and clear confirmDialog, so showConfirmDialog can open a
     * new one; neither changes the shown order.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parkapporderdetail_cancel:
                showConfirmDialog("确定取消该订单？");
                break;
            case R.id.dialog_both_yes:
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                break;
            case R.id.dialog_both_no:
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                break;
        }
    }
}
