/*
 * Tests merchant parking coupons. openWithCoupons signs in and redeems two QR codes through
 * ParkApi.authQrCode, blocking on an AppTestSupport.Reply for each answer. It then opens
 * MchVoucherActivity once both coupons are listed. A coupon row opens VoucherUseActivity, where a
 * plate is picked through CheckPlateActivity and submitting opens VouchResultActivity with success
 * or failure text. Returning the use screen's result to the list reloads it without the used
 * coupon.
 */
package com.solravia.parkingpay.server;

import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserVoucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Merchant parking coupons: the user's groups, one sent to a chosen plate, its result, the overdue list. */
@RunWith(RobolectricTestRunner.class)
public class MchVoucherTest {

    /** The seed user scans two merchants' coupons (2 hours at 购物公园商场, 10 yuan at 会展中心餐厅). */
    static MchVoucherActivity openWithCoupons() {
        Screens.signIn();
        // A plain Activity gives authQrCode its context.
        Activity context = AppTestSupport.launch(Activity.class, null);
        for (String[] qr : new String[][]{{"Q20160301", "7C41A9"}, {"Q20160302", "5D20E3"}}) {
            AppTestSupport.Reply scanned = new AppTestSupport.Reply();
            ParkApi.authQrCode(qr[0], qr[1], scanned, context);
            // await blocks until the server answers; a scan whose status is not 0 stops the test
            // here.
            assertEquals(0, scanned.await().status);
        }
        MchVoucherActivity coupons = AppTestSupport.launch(MchVoucherActivity.class, null);
        // Both coupons are loaded asynchronously, so the list is returned only once it holds two.
        AppTestSupport.waitFor(() -> coupons.vouchers.size() == 2);
        return coupons;
    }

    @Test
    public void couponSentToAChosenPlateGivesItsResult() {
        MchVoucherActivity coupons = openWithCoupons();
        // Row 1 shows the restaurant coupon, amount 10.
        View row = Screens.row(coupons.listView, 1);
        assertEquals("商户：会展中心餐厅", ((TextView) row.findViewById(R.id.mchvoucher_item_mch)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.mchvoucher_item_amount)).getText().toString());

        Screens.clickItem(coupons.listView, 1);
        Intent useIntent = shadowOf(coupons).peekNextStartedActivity();
        VoucherUseActivity use = Screens.next(coupons, VoucherUseActivity.class);
        assertEquals("机打号码：000000000302", text(use, R.id.voucheruse_code));
        assertEquals("优惠金额：10元", text(use, R.id.voucheruse_amount));
        // The plate arrow is used only after the plates have loaded.
        AppTestSupport.waitFor(() -> use.hasCar);

        use.findViewById(R.id.voucheruse_carselarrow).performClick();
        Intent platePick = shadowOf(use).peekNextStartedActivity();
        CheckPlateActivity plates = Screens.next(use, CheckPlateActivity.class);
        assertEquals("选择车牌", text(plates, R.id.common_tiltle));
        Screens.clickItem((ListView) plates.findViewById(R.id.check_carlist), 0);
        Screens.returnResult(use, platePick, plates);
        assertEquals("粤B12345", text(use, R.id.voucheruse_carno));

        use.findViewById(R.id.voucheruse_submit).performClick();
        VouchResultActivity result = Screens.next(use, VouchResultActivity.class);
        assertEquals("您的抵用券已生效", text(result, R.id.vouchresult_txt));
        assertEquals(View.GONE, result.findViewById(R.id.vouchresult_remind).getVisibility());

        // Handing the use screen's result back makes the list reload, leaving only the other
        // merchant's coupon.
        Screens.returnResult(coupons, useIntent, use);
        AppTestSupport.waitFor(() -> coupons.vouchers.size() == 1);
        assertEquals("购物公园商场", coupons.vouchers.get(0).tenantName);
    }

    @Test
    public void aPlateWithoutParkingGetsTheFailureScreen() {
        MchVoucherActivity coupons = openWithCoupons();
        // Saved before the use screen opens, so it starts with this plate chosen; the server has
        // no parking for it.
        ParkingApplication.getPreferences().edit().putString("vouchselcarno", "粤B88888").commit();
        Screens.clickItem(coupons.listView, 0);
        VoucherUseActivity use = Screens.next(coupons, VoucherUseActivity.class);
        AppTestSupport.waitFor(() -> use.hasCar);
        assertEquals("粤B88888", use.selCarNo);
        use.findViewById(R.id.voucheruse_submit).performClick();
        VouchResultActivity result = Screens.next(use, VouchResultActivity.class);
        assertEquals("无此车牌停车记录", text(result, R.id.vouchresult_txt));
        assertEquals(View.VISIBLE, result.findViewById(R.id.vouchresult_remind).getVisibility());
    }

    @Test
    public void footerRowOpensNoCouponAndItsLinkShowsTheOverdueList() {
        MchVoucherActivity coupons = openWithCoupons();
        // Position 2 lies past the two coupons and starts nothing.
        Screens.clickItem(coupons.listView, 2);
        assertNull(shadowOf(coupons).getNextStartedActivity());

        UserVoucher expired = new UserVoucher();
        expired.tenantName = "华强北电子城";
        expired.invalidTime = "2016-03-01 00:00:00";
        expired.voucherType = 1;
        expired.voucherAmount = 500;
        expired.validStatus = 1;
        // Added straight to UserVoucher's static list, which the overdue screen lists; the
        // refreshable view's count is 1.
        UserVoucher.getAll().add(expired);
        coupons.findViewById(R.id.mchvoucher_overdue).performClick();
        MchOverdueVoucherActivity overdue = Screens.next(coupons, MchOverdueVoucherActivity.class);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                overdue.findViewById(R.id.mchoverduevouchers_list)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        View row = Screens.row(list, 0);
        // The overdue row shows only the date part of invalidTime.
        assertEquals("过期日期：2016-03-01(限一次使用)", ((TextView) row.findViewById(R.id.mchvoucher_item_duration)).getText().toString());
    }
}
