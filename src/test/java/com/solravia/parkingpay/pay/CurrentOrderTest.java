/*
 * Checks the current-order screen: its bill, its periodic refresh and the voucher applied to it,
 * all against the test server. The Pay helpers sign in before each test and stop the order refresh
 * afterwards, and they open an order by plate or by card. The total shown is the server's price
 * less the chosen voucher. Tests drive the refresh by running a single CurrentOrderRefreshTask by
 * hand, and feed the voucher screen's result back through the shadow activity.
 */
package com.solravia.parkingpay.pay;

import static com.solravia.parkingpay.pay.Pay.PHONE;
import static com.solravia.parkingpay.pay.Pay.PLATE;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.center.VoucherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The current order: its bill, the refresh, the vouchers on it. */
@RunWith(RobolectricTestRunner.class)
public class CurrentOrderTest {

    @Before
    public void signIn() {
        Pay.signIn();
    }

    @After
    public void stopOrders() {
        // JUnit runs this after every test, whether it passed or failed.
        Pay.stopOrders();
    }

    /** One tick of the order's refresh timer, as the Timer runs it. */
    static void refresh(CurrentOrderActivity order) {
        // The park name is blanked first, so the wait below ends only once the refresh has written
        // it again.
        order.parkNameView.setText("");
        // The task's constructor takes the screen's callback as a CurrentOrderLoadCallback, hence
        // the cast.
        new CurrentOrderRefreshTask((CurrentOrderLoadCallback) order.orderCallback).run();
        AppTestSupport.waitFor(() -> !text(order, R.id.currentorder_parkname).isEmpty());
    }

    @Test
    public void billByPlateShowsItsDetailsAndRefreshes() {
        CurrentOrderActivity order = Pay.order();
        assertEquals("市民中心停车场", text(order, R.id.currentorder_parkname));
        assertEquals(PLATE, text(order, R.id.currentorder_carnum));
        assertFalse(text(order, R.id.currentorder_parktime).isEmpty());
        // The duration and the 20.00 price come from the server's fixture for this plate.
        assertEquals("1小时35分钟", text(order, R.id.currentorder_parktimelong));
        assertEquals("￥20.00", text(order, R.id.currentorder_parkprice));

        // paid elsewhere: the next tick of the refresh shows it
        AppTestSupport.Reply paid = new AppTestSupport.Reply();
        ParkApi.generateBill(PLATE, 4, -1, paid, order);
        // The bill call has to finish before the refresh, so the server already counts the order
        // as paid when the tick asks.
        paid.await();
        refresh(order);
        assertEquals(View.VISIBLE, order.payedView.getVisibility());
        assertEquals(View.GONE, order.infoView.getVisibility());
    }

    @Test
    public void noOrderAndCardOrders() {
        CurrentOrderActivity none = Pay.order(Pay.intent(CurrentOrderActivity.class).putExtra("carnum", "粤B00000"));
        // A plate without an order shows the empty view and hides the order details.
        AppTestSupport.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.infoView.getVisibility());

        CurrentOrderActivity card = Pay.card();
        assertEquals("会展中心地下停车场", text(card, R.id.currentorder_parkname));
        // the held 5-yuan voucher is loaded for card orders too
        assertEquals("￥3.00", text(card, R.id.currentorder_total));
    }

    /** Picks the voucher worth cents in the voucher screen (none: unticks the chosen one) and returns there. */
    static void choose(CurrentOrderActivity order, int cents) {
        order.couponView.performClick();
        // The voucher screen receives the order's current couponId, so it knows which voucher is
        // already chosen.
        Intent pick = started(order, VoucherActivity.class);
        assertEquals(order.couponId, pick.getIntExtra("CouponId", 0));
        VoucherActivity screen = AppTestSupport.launch(VoucherActivity.class, pick);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.vouchers_list)).getRefreshableView();
        // The list must hold more than two rows, the held voucher plus two granted ones, so this
        // helper works only after two grants.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            CheckBox check = (CheckBox) row.findViewById(R.id.voucher_item_check);
            String price = ((TextView) row.findViewById(R.id.voucher_item_price)).getText().toString();
            // With 0 cents, every ticked box is clicked, which unticks the current choice;
            // otherwise the row whose price equals cents / 100 is ticked, so 800 matches 8.
            if (cents == 0 ? check.isChecked() : price.equals("" + cents / 100)) {
                check.performClick();
            }
        }
        screen.findViewById(R.id.voucher_sure).performClick();
        // The voucher screen's own result code and intent are delivered to the order screen, as a
        // real return would do.
        shadowOf(order).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void vouchersChangeTheTotal() {
        AppTestSupport.server.grantVoucher(PHONE, 800, 10);
        long small = AppTestSupport.server.grantVoucher(PHONE, 150, 10);
        CurrentOrderActivity order = Pay.order();
        // the first usable voucher is chosen, to the cent
        assertEquals(small, order.couponId);
        assertEquals("￥1.50", text(order, R.id.currentorder_couponprice));
        assertEquals("￥18.50", text(order, R.id.currentorder_total));

        choose(order, 800);
        // Choosing the 800-cent voucher gives 20.00 - 8.00 = 12.00.
        assertEquals("￥12.00", text(order, R.id.currentorder_total));
        // the refresh keeps the chosen voucher
        refresh(order);
        assertEquals("￥12.00", text(order, R.id.currentorder_total));

        // Unticking leaves no voucher, so the total returns to 20.00 and couponId becomes -1.
        choose(order, 0);
        assertEquals("￥20.00", text(order, R.id.currentorder_total));
        assertEquals(-1, order.couponId);
    }

    @Test
    public void orderTheVoucherCoversIsPaidAtOnce() {
        // A 5000-cent voucher exceeds the 20.00 bill, so the total shows 0.00 and paying completes
        // without a payment screen, with the balance expected at 5000 afterwards.
        AppTestSupport.server.grantVoucher(PHONE, 5000, 10);
        CurrentOrderActivity order = Pay.order();
        assertEquals("￥0.00", text(order, R.id.currentorder_total));
        order.payButton.performClick();
        AppTestSupport.waitFor(() -> order.payedView.getVisibility() == View.VISIBLE);
        assertEquals(5000, AppTestSupport.server.balance(PHONE));
    }
}
