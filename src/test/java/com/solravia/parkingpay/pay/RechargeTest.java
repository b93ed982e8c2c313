/*
 * Robolectric tests of recharging the balance through WeChat and of the amount field's input
 * rules. recharge confirms the amount. For a paid answer, it marks the last prepay id paid on the
 * server before the WeChat entry screen is built, so the entry screen reports success. Paid
 * recharges end on the balance screen; unpaid ones return to the recharge screen with a failure
 * dialog.
 */
package com.solravia.parkingpay.pay;

import static com.solravia.parkingpay.AppTestSupport.server;
import static com.solravia.parkingpay.pay.Pay.PHONE;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.BalanceActivity;
import com.solravia.parkingpay.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharging the balance through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void signIn() {
        Pay.signIn();
    }

    /** Confirms the amount; WeChat's answer (paid ones confirmed to the backend) reaches the entry screen. */
    private static WXPayEntryActivity recharge(RechargeMoneyActivity screen, boolean paid) {
        screen.sureButton.performClick();
        Intent answer = started(null, WXPayEntryActivity.class);
        if (paid) {
            assertTrue(server.markWxPaid(server.lastPrepayId(PHONE)));
        }
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void paidRechargeShowsTheNewBalance() {
        RechargeMoneyActivity screen = AppTestSupport.launch(RechargeMoneyActivity.class, null);
        screen.findViewById(R.id.money_one_hundred).performClick();
        assertEquals("100", screen.moneyEdit.getText().toString());
        WXAPIFactory.answerNextPayAsPaid();
        BalanceActivity balance = AppTestSupport.launch(BalanceActivity.class, started(recharge(screen, true), BalanceActivity.class));
        // The balance loads asynchronously; 50 yuan plus the 100 recharged gives 150.00.
        AppTestSupport.waitFor(() -> text(balance, R.id.balance_price).equals("150.00"));
    }

    @Test
    public void unpaidRechargeShowsTheFailure() {
        RechargeMoneyActivity screen = AppTestSupport.launch(RechargeMoneyActivity.class, null);
        screen.moneyEdit.setText("20");
        Intent back = started(recharge(screen, false), RechargeMoneyActivity.class);
        // Launching from the returned intent is what brings up the failure dialog. The balance
        // stays at 5000, the seed's 50 yuan.
        AppTestSupport.launch(RechargeMoneyActivity.class, back);
        assertEquals("充值失败", AppTestSupport.text(ShadowDialog.getLatestDialog(), R.id.dialog_prompt_title));
        assertEquals(5000, server.balance(PHONE));
    }

    @Test
    public void backClosesTheFailureDialog() {
        RechargeMoneyActivity screen = AppTestSupport.launch(RechargeMoneyActivity.class, null);
        screen.moneyEdit.setText("20");
        RechargeMoneyActivity failed = AppTestSupport.launch(RechargeMoneyActivity.class, started(recharge(screen, false), RechargeMoneyActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.back(dialog);
        assertFalse(dialog.isShowing());
        // Back both dismisses the dialog and clears the screen's failDialog field.
        assertNull(failed.failDialog);
    }

    @Test
    public void amountFieldRules() {
        RechargeMoneyActivity screen = AppTestSupport.launch(RechargeMoneyActivity.class, null);
        // Each row is the typed text, the text the field keeps, and whether confirm is enabled.
        // More than two decimals are cut, a lone dot gets a leading 0, and a leading zero swallows
        // the next digit. A trailing dot, a zero amount or an empty field leaves confirm disabled.
        String[][] typed = {{"12.345", "12.34", "true"}, {".", "0.", "false"}, {"05", "0", "false"},
                {"12.", "12.", "false"}, {"0.00", "0.00", "false"}, {"0.5", "0.5", "true"}, {"", "", "false"}};
        for (String[] t : typed) {
            screen.moneyEdit.setText(t[0]);
            assertEquals(t[1], screen.moneyEdit.getText().toString());
            assertEquals(t[0], Boolean.parseBoolean(t[2]), screen.sureButton.isEnabled());
        }
        // The size is read back in sp by dividing pixels by scaledDensity: 16 for the empty field
        // left by the last table row.
        assertEquals(16f, screen.moneyEdit.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);
        screen.moneyEdit.setText("1000.01");
        // A typed amount switches to 25. 1000.01 is accepted as input but is over the
        // single-recharge limit.
        assertEquals(25f, screen.moneyEdit.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);
        screen.sureButton.performClick();
        assertEquals("单笔充值不能超过1000元", ShadowToast.getTextOfLatestToast());
        // Refused before any request, so no prepay id was created for the user.
        assertNull(server.lastPrepayId(PHONE));
    }
}
