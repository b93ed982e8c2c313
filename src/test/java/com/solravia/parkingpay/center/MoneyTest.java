/*
 * Tests for the balance, withdraw and withdrawal-record screens. The server keeps balances in
 * hundredths, so 1234 is shown as "12.34". ActivityController pause and resume make the balance
 * screen reload, which lets server changes be seen. The withdraw screen filters its amount field
 * locally and enables its button only for a non-zero amount. Records load one page at a time, with
 * a pull-up fetching the next page.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.center.Center.row;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static com.solravia.parkingpay.center.Center.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.pay.RechargeMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Test
    public void balanceComesFromTheServerAndOpensWithdrawAndRecharge() {
        Center.signIn();
        ActivityController<BalanceActivity> screen = AppTestSupport.control(BalanceActivity.class, null);
        BalanceActivity balance = screen.get();
        // The seed user's balance loads asynchronously and is shown as "50.00".
        AppTestSupport.waitFor(() -> text(balance, R.id.balance_price).equals("50.00"));
        click(balance, R.id.balance_withdrawal);
        started(balance, WithdrawActivity.class);
        click(balance, R.id.balance_recharge);
        started(balance, RechargeMoneyActivity.class);
        AppTestSupport.server.setBalance(Center.PHONE, 1234);
        // Resuming reloads the balance, so the new 1234 hundredths appear as "12.34".
        screen.pause().resume();
        AppTestSupport.waitFor(() -> text(balance, R.id.balance_price).equals("12.34"));
    }

    @Test
    public void withdrawsAndTheResultLeadsBackToTheLowerBalance() {
        Center.signIn();
        ActivityController<BalanceActivity> screen = AppTestSupport.control(BalanceActivity.class, null);
        click(screen.get(), R.id.balance_withdrawal);
        WithdrawActivity withdraw = AppTestSupport.launch(WithdrawActivity.class, started(screen.get(), WithdrawActivity.class));
        AppTestSupport.waitFor(() -> text(withdraw, R.id.withdrawal_balance).equals("可转出余额：50.00元"));
        type(withdraw, R.id.withdrawal_price, "60");
        click(withdraw, R.id.withdrawal_sure);
        // 60 exceeds the 50.00 balance, so the refusal is local and its toast is immediate.
        assertEquals("可转出余额不足", Center.toast());
        type(withdraw, R.id.withdrawal_price, "20.5");
        click(withdraw, R.id.withdrawal_sure);
        WithdrawResultActivity result = AppTestSupport.launch(WithdrawResultActivity.class, started(withdraw, WithdrawResultActivity.class));
        // 50.00 − 20.50 = 29.50, which the server holds as 2950.
        assertEquals(2950, AppTestSupport.server.balance(Center.PHONE));
        click(result, R.id.ic_common_back);
        // Back from the result starts BalanceActivity with CLEAR_TOP, so the existing balance
        // screen comes back instead of a new one.
        assertTrue((started(result, BalanceActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        screen.pause().resume();
        AppTestSupport.waitFor(() -> text(screen.get(), R.id.balance_price).equals("29.50"));
    }

    @Test
    public void theAmountFieldKeepsTwoDecimalsNoLeadingZeroAndANonZeroValue() {
        WithdrawActivity withdraw = AppTestSupport.launch(WithdrawActivity.class, null);
        // The filter drops a third decimal, so "12.345" becomes "12.34". A leading zero keeps only
        // "0", and a bare "." becomes "0.". The button is enabled only while the value is
        // non-zero.
        type(withdraw, R.id.withdrawal_price, "12.345");
        assertEquals("12.34", text(withdraw, R.id.withdrawal_price));
        assertTrue(withdraw.sureButton.isEnabled());
        type(withdraw, R.id.withdrawal_price, "05");
        assertEquals("0", text(withdraw, R.id.withdrawal_price));
        assertFalse(withdraw.sureButton.isEnabled());
        type(withdraw, R.id.withdrawal_price, ".");
        assertEquals("0.", text(withdraw, R.id.withdrawal_price));
        assertFalse(withdraw.sureButton.isEnabled());
    }

    @Test
    public void withdrawalRecordsPageOnPullUp() {
        Center.signIn();
        // A 100.00 balance covers twelve transfers of 1 to 12, which total 78.
        AppTestSupport.server.setBalance(Center.PHONE, 10000);
        for (int i = 1; i <= 12; i++) {
            AppTestSupport.Reply reply = new AppTestSupport.Reply();
            ParkApi.transfer("" + i, reply, null);
            reply.await();
        }
        WithdrawActivity withdraw = AppTestSupport.launch(WithdrawActivity.class, null);
        click(withdraw, R.id.common_text);
        WithdrawRecordActivity records = AppTestSupport.launch(WithdrawRecordActivity.class, started(withdraw, WithdrawRecordActivity.class));
        // The first page holds ten records, newest first, so the top row is the 12.00 transfer.
        // The pull-up then brings in the remaining two.
        AppTestSupport.waitFor(() -> records.records.size() == 10);
        View first = row(records.listView.getRefreshableView(), 0);
        assertEquals("已申请", text(first, R.id.item_withdraw_textstate));
        assertEquals("12.00", text(first, R.id.item_withdraw_price));
        assertFalse(text(first, R.id.item_withdraw_time).isEmpty());
        records.listView.pullUpToRefresh();
        AppTestSupport.waitFor(() -> records.records.size() == 12);
    }

    @Test
    public void withdrawalRecordsShowTheEmptyViewWhenThereAreNone() {
        // The second seed user has no withdrawals, so the empty view shows and the list is hidden.
        Center.signIn("13800000002", "654321");
        WithdrawRecordActivity records = AppTestSupport.launch(WithdrawRecordActivity.class, null);
        AppTestSupport.waitFor(() -> records.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.listView.getVisibility());
    }
}
