/*
 * Robolectric tests of the pay terms screen reached from a loaded order: paying by balance, paying
 * through WeChat, and where each kind of order lands afterwards. Each test signs in the seed user
 * first and stops the order screens' timers afterwards. A typical path clicks the order's pay
 * button and launches the intent that click started. It then clicks a pay row and checks the next
 * started screen and the server balance, which is counted in hundredths of a yuan (5000 is the
 * seed's 50 yuan).
 */
package com.solravia.parkingpay.pay;

import static com.solravia.parkingpay.AppTestSupport.server;
import static com.solravia.parkingpay.pay.Pay.PHONE;
import static com.solravia.parkingpay.pay.Pay.PLATE;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.server.ServerOrderActivity;
import com.solravia.parkingpay.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order: by balance, through WeChat, and the pay-success screen. */
@RunWith(RobolectricTestRunner.class)
public class PaytermsTest {

    @Before
    public void signIn() {
        Pay.signIn();
    }

    @After
    public void stopOrders() {
        Pay.stopOrders();
    }

    /** The pay terms screen, opened from a loaded order's pay button. */
    private static PaytermsActivity terms(CurrentOrderActivity order) {
        // The click only records a started intent; the terms screen is then launched from that
        // intent, so it carries the order's extras.
        order.payButton.performClick();
        return AppTestSupport.launch(PaytermsActivity.class, started(order, PaytermsActivity.class));
    }

    private static PaytermsActivity terms(Intent extras) {
        return AppTestSupport.launch(PaytermsActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), PaytermsActivity.class));
    }

    @Test
    public void balancePaysTheOrderOnTheServer() {
        CurrentOrderActivity order = Pay.order();
        order.payButton.performClick();
        Intent extras = started(order, PaytermsActivity.class);
        // the price is what is due after the 5 yuan voucher
        assertEquals("15.00", extras.getStringExtra("price"));
        PaytermsActivity screen = AppTestSupport.launch(PaytermsActivity.class, extras);
        AppTestSupport.waitFor(() -> text(screen, R.id.payterms_balance).equals("可用余额：50.00元"));
        View balance = screen.findViewById(R.id.payterms_view_balance);
        assertEquals(View.VISIBLE, balance.getVisibility());

        balance.performClick();
        CurrentOrderActivity paid = Pay.order(started(screen, CurrentOrderActivity.class));
        // 3500 is 5000 less the 1500 due: 20 yuan of parking less the 5 yuan voucher.
        assertEquals(3500, server.balance(PHONE));
        AppTestSupport.waitFor(() -> paid.payedView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void balanceRowFollowsTheServerBalanceAndTooLittleIsRefused() {
        Intent extras = new Intent().putExtra("carnum", PLATE).putExtra("price", "20.00").putExtra("CouponId", -1);
        // decided again from the server's balance, not the one the session held
        UserSession.getInstance().balance = 0;
        // The session says 0, yet the row shows, because the server still holds 5000, enough for
        // 20.00.
        PaytermsActivity enough = terms(extras);
        View row = enough.findViewById(R.id.payterms_view_balance);
        AppTestSupport.waitFor(() -> row.getVisibility() == View.VISIBLE);

        UserSession.getInstance().balance = 100;
        // 1000 on the server is 10 yuan, short of 20.00, so the row hides even though the session
        // now claims 100.
        server.setBalance(PHONE, 1000);
        PaytermsActivity shortOf = terms(extras);
        View shortRow = shortOf.findViewById(R.id.payterms_view_balance);
        AppTestSupport.waitFor(() -> shortRow.getVisibility() == View.GONE);
        // Clicking the hidden row still reaches the screen's check, which refuses with the
        // insufficient-balance toast and leaves the 1000 untouched.
        shortRow.performClick();
        AppTestSupport.waitFor(() -> "余额不足以支付订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, server.balance(PHONE));
    }

    @Test
    public void storeAndCardOrdersArePaidByBalance() {
        PaytermsActivity goods = terms(new Intent().putExtra("GoodsId", "201").putExtra("price", "25.00"));
        goods.findViewById(R.id.payterms_view_balance).performClick();
        // A store order (GoodsId, no plate) ends on the server order screen in its payresult mode;
        // 5000 less 2500 leaves 2500.
        assertEquals("payresult", started(goods, ServerOrderActivity.class).getStringExtra("type"));
        assertEquals(2500, server.balance(PHONE));

        CurrentOrderActivity card = Pay.card();
        PaytermsActivity screen = terms(card);
        screen.findViewById(R.id.payterms_view_balance).performClick();
        CurrentOrderActivity paid = Pay.order(started(screen, CurrentOrderActivity.class));
        AppTestSupport.waitFor(() -> paid.payedView.getVisibility() == View.VISIBLE);
        // 2200 is 2500 less 300: the card order's 8 yuan less the 5 yuan voucher.
        assertEquals(2200, server.balance(PHONE));
    }

    /**
     * WeChat's answer to the payment the pay terms screen asked for reaches the app's entry screen;
     * a paid one is first confirmed to the backend, as WeChat does.
     */
    private static WXPayEntryActivity weChat(PaytermsActivity screen, boolean paid) {
        // The click records an intent for the entry screen. For a paid answer, the user's last
        // prepay id is marked paid on the server before the entry screen is built from that
        // intent.
        screen.findViewById(R.id.payterms_view_weixin).performClick();
        Intent answer = started(null, WXPayEntryActivity.class);
        if (paid) {
            assertTrue(server.markWxPaid(server.lastPrepayId(PHONE)));
        }
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void weChatUnpaidShowsTheFailureAndTheOrderStaysUnpaid() {
        CurrentOrderActivity order = Pay.order();
        order.payButton.performClick();
        ActivityController<PaytermsActivity> screen = AppTestSupport.control(PaytermsActivity.class, started(order, PaytermsActivity.class));
        WXPayEntryActivity entry = weChat(screen.get(), false);
        Intent back = started(entry, PaytermsActivity.class);
        // newIntent hands WeChat's answer back to the same terms screen instance rather than
        // launching a new one.
        screen.newIntent(back);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("支付失败", text(failure, R.id.dialog_prompt_title));
        assertFalse(screen.get().isFinishing());
        AppTestSupport.back(failure);
        // Back also clears the screen's dialog field, and a freshly loaded order still shows its
        // unpaid info view.
        assertNull(screen.get().failDialog);
        assertEquals(View.VISIBLE, Pay.order().infoView.getVisibility());
    }

    @Test
    public void weChatPaidOpensPaySuccessWhichReturnsToThePaidOrder() {
        PaytermsActivity screen = terms(Pay.order());
        // Set before the click, so the answer that the click produces reports success.
        WXAPIFactory.answerNextPayAsPaid();
        WXPayEntryActivity entry = weChat(screen, true);
        AppTestSupport.waitFor(screen::isFinishing);
        PaySuccessActivity success = AppTestSupport.launch(PaySuccessActivity.class, started(entry, PaySuccessActivity.class));
        assertEquals("您已缴费成功!", text(success, R.id.remind_text));
        // A WeChat payment leaves the balance at the seed's 5000.
        assertEquals(5000, server.balance(PHONE));

        success.backIcon.performClick();
        CurrentOrderActivity paid = Pay.order(started(success, CurrentOrderActivity.class));
        AppTestSupport.waitFor(() -> paid.payedView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void storeAndCardOrdersPaidThroughWeChat() {
        PaytermsActivity goods = terms(new Intent().putExtra("GoodsId", "201").putExtra("price", "25.00"));
        WXAPIFactory.answerNextPayAsPaid();
        // A store order paid through WeChat goes to the server order screen, as it does when paid
        // by balance.
        assertEquals("payresult", started(weChat(goods, true), ServerOrderActivity.class).getStringExtra("type"));

        CurrentOrderActivity card = Pay.card();
        WXAPIFactory.answerNextPayAsPaid();
        // a card order has no plate: success goes back to the order below
        assertEquals(3, started(weChat(terms(card), true), PaySuccessActivity.class).getIntExtra("type", -1));
    }
}
