/*
 * Shows the balance-withdrawal form: onCreate inflates the layout, wires the back, query, amount
 * and confirm controls to listener classes built with this activity, shows the balance cached in
 * UserSession, and then requests a fresh balance whose reply goes to balanceCallback. The balance
 * line is drawn only by the private showBalance, which the static updateBalance opens to other
 * classes in the package.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;

public class WithdrawActivity extends BaseActivity {
    ImageView backButton;
    EditText amountEdit;
    Button sureButton;
    TextView queryButton;
    Context context;
    String amountText;

    private TextView titleView;
    private TextView balanceText;

    /**
     * Both callbacks are created during field initialisation, before onCreate runs, and each holds
     * a reference to this activity.
     */
    ParkApi.ApiCallback resultCallback = new WithdrawSubmitHandler(this);

    ParkApi.ApiCallback balanceCallback = new WithdrawBalanceHandler(this);

    /**
     * Package-level static entry to the private showBalance, letting other classes in the package
     * redraw the balance line.
     */
    static void updateBalance(WithdrawActivity activity, String balance) {
        activity.showBalance(balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_withdrawal);
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
        // The request is sent after initViews, so the cached balance stays on screen until a reply
        // arrives.
        ParkApi.getBalance(balanceCallback);
    }

    private void initViews()
    {

        backButton = (ImageView)findViewById(R.id.ic_common_back);
        this.titleView = (TextView)findViewById(R.id.common_tiltle);
        amountEdit = (EditText)findViewById(R.id.withdrawal_price);
        this.balanceText = ((TextView)findViewById(R.id.withdrawal_balance));
        sureButton = (Button)findViewById(R.id.withdrawal_sure);
        queryButton = (TextView)findViewById(R.id.common_text);

        this.titleView.setText("余额提现");
        // Reveals the shared header text, used here as the query link.
        queryButton.setVisibility(View.VISIBLE);
        queryButton.setText("提现查询");
        // The confirm button starts disabled with its background at alpha 125 of 255; nothing in
        // this class enables it again.
        FocusHelper.bindFocusEffects(sureButton);
        this.sureButton.setEnabled(false);
        this.sureButton.getBackground().setAlpha(125);
        queryButton.setOnClickListener(new WithdrawRecordClickListener(this));
        backButton.setOnClickListener(new WithdrawCloseListener(this));
        queryButton.setOnTouchListener(new WithdrawTouchListener(this));
        backButton.setOnTouchListener(new WithdrawButtonTouchListener(this));
        amountEdit.addTextChangedListener(new WithdrawAmountWatcher(this));
        this.sureButton.setOnClickListener(new WithdrawSubmitClickListener(this));

        // Prefixing "" turns the session balance into text whatever its type before it is
        // formatted.
        showBalance("" + UserSession.getInstance().balance);
    }

    private void showBalance(String balance) {
        String formatText;
        // Null or empty input prints 0.00, giving the line 可转出余额：0.00元; any other text goes
        // through FormatUtils.formatMoney.
        if ((balance == null) || (balance.equals(""))) {
            formatText = "0.00";
        } else {
            formatText = FormatUtils.formatMoney("" + balance);
        }
        String str = "可转出余额：" + formatText + "元";

        // The colon is the full-width ： at index 5, so the span starts at 6; with 0.00 it covers
        // indices 6 to 10, the amount only, leaving 元 uncoloured.
        int startStr = str.indexOf("：") + 1;

        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fbc164"));

        // The EXCLUSIVE_INCLUSIVE flag would only matter for text inserted at the span's edges;
        // here the span colours exactly formatText.
        spannableString.setSpan(span, startStr, startStr + formatText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.balanceText.setText(spannableString);
    }
}
