/*
 * Checks the voucher screen in the two modes selected by the "type" extra. Type 0 only lists the
 * held vouchers, with their tick boxes hidden. Type 1 lets the user pick a voucher for an order
 * and returns the choice in the result intent. "CouponId" carries the voucher already on the
 * order, and -1 is passed when none is chosen. The signed-in user holds one voucher, and the
 * type-1 tests grant a second, so open waits for one or two entries.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.center.Center.row;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.Voucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    VoucherActivity open(int type, int couponId) {
        Intent intent = new Intent(AppTestSupport.launch(Activity.class, null), VoucherActivity.class)
                .putExtra("type", type).putExtra("CouponId", couponId);
        VoucherActivity vouchers = AppTestSupport.launch(VoucherActivity.class, intent);
        // Type 1 expects two vouchers, which holds only because each type-1 test grants one first;
        // opening type 1 without a grant would wait on a count that never arrives.
        AppTestSupport.waitFor(() -> vouchers.vouchers.size() == (type == 0 ? 1 : 2));
        return vouchers;
    }

    static ListView list(Activity screen, int id) {
        // Both the voucher list and the overdue list are PullToRefreshListViews, so the rows come
        // from the inner ListView of whichever id is given.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    static ListView list(VoucherActivity vouchers) {
        return list(vouchers, R.id.vouchers_list);
    }

    @Test
    public void listsTheHeldVouchersAndTheExpiredOnes() {
        Center.signIn();
        VoucherActivity vouchers = open(0, 0);
        View first = row(list(vouchers), 0);
        // The price shows whole yuan only.
        assertEquals("5", text(first, R.id.voucher_item_price));
        // The expiry date is matched by pattern, since it depends on when the voucher was issued.
        assertTrue(text(first, R.id.voucher_item_duration).matches("有效期至：\\d{4}-\\d{2}-\\d{2}\\(限一次使用\\)"));
        assertEquals(View.GONE, first.findViewById(R.id.voucher_item_check).getVisibility());

        click(vouchers, R.id.common_text);
        // The title-bar action starts OverdueVoucherActivity; its intent is launched so the first
        // expired voucher can be read.
        OverdueVoucherActivity overdue = AppTestSupport.launch(OverdueVoucherActivity.class, started(vouchers, OverdueVoucherActivity.class));
        assertEquals("3", text(row(list(overdue, R.id.overduevouchers_list), 0), R.id.overduevoucher_item_price));
    }

    @Test
    public void choosingForAnOrderTicksOneUnticksAndConfirms() {
        Center.signIn();
        AppTestSupport.server.grantVoucher(Center.PHONE, 200, 10);
        VoucherActivity vouchers = open(1, -1);
        View first = row(list(vouchers), 0);
        first.findViewById(R.id.voucher_item_check).performClick();
        // The total converts cents to yuan with integer division; a 500-cent voucher shows as 5.
        assertEquals("使用优惠券" + vouchers.vouchers.get(0).amount / 100 + "元", text(vouchers, R.id.voucher_total));
        row(list(vouchers), 0).findViewById(R.id.voucher_item_check).performClick();
        // Ticking the same row again unticks it, and the total returns to 0.
        assertEquals("使用优惠券0元", text(vouchers, R.id.voucher_total));
        click(vouchers, R.id.voucher_sure);
        // Confirming with nothing ticked returns "cancel" set to 1 instead of a voucher.
        assertEquals(1, shadowOf(vouchers).getResultIntent().getIntExtra("cancel", 0));

        VoucherActivity again = open(1, -1);
        Voucher second = again.vouchers.get(1);
        row(list(again), 1).findViewById(R.id.voucher_item_check).performClick();
        click(again, R.id.voucher_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // The result carries the chosen voucher's id and its amount in cents.
        assertEquals(second.id, shadowOf(again).getResultIntent().getIntExtra("Id", 0));
        assertEquals(second.amount, shadowOf(again).getResultIntent().getIntExtra("amount", 0));
    }

    @Test
    public void theOrdersVoucherComesBackChosenWhenConfirmedAsIs() {
        Center.signIn();
        AppTestSupport.server.grantVoucher(Center.PHONE, 200, 10);
        Voucher held = open(1, -1).vouchers.get(0);
        // Passing the held voucher's id preselects it, so confirming without touching anything
        // returns that voucher rather than a cancel.
        VoucherActivity vouchers = open(1, held.id);
        click(vouchers, R.id.voucher_sure);
        Intent result = shadowOf(vouchers).getResultIntent();
        assertEquals(held.id, result.getIntExtra("Id", 0));
        assertEquals(held.amount, result.getIntExtra("amount", 0));
    }
}
