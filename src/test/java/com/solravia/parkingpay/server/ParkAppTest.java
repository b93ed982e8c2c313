/*
 * Drives the parking appointment screens under Robolectric. A signed-in user opens a park's
 * appointment detail, swaps the plate through the plate picker, picks an exit time on the wheel
 * sheet and submits, which lands on the result screen. A second test fixes the app's current date
 * to check that the date wheels wrap into the next year. A third test walks the order list tabs
 * into order details and the cancel confirmation. The helpers build the detail intent and set a
 * wheel, flushing the main looper so its listeners run before the test reads the sheet.
 */
package com.solravia.parkingpay.server;

import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.nav.GeoPoint;
import com.solravia.parkingpay.widget.BothChoiceDialog;
import com.solravia.parkingpay.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Appointments: the static page, the other version's park detail, its orders and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class ParkAppTest {

    /**
     * Launches the detail for one park id through the "ParkId" extra; park 101 is the one every
     * test here uses.
     */
    static ParkAppDetailActivity openDetail(int parkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkAppDetailActivity.class).putExtra("ParkId", parkId);
        return AppTestSupport.launch(ParkAppDetailActivity.class, intent);
    }

    /**
     * Selects a wheel row inside a dialog's window, then idles the main looper so posted selection
     * callbacks finish before the caller reads the wheel or the sheet; without the idle, a later
     * read could still see the old value.
     */
    static WheelView wheel(Window dialog, int id, int position) {
        WheelView wheel = (WheelView) dialog.findViewById(id);
        wheel.setSeletion(position);
        shadowOf(Looper.getMainLooper()).idle();
        return wheel;
    }

    @Test
    public void parkDetailWithPlateAndTimeIsSubmitted() {
        Screens.signIn();
        // Sets the current position so the detail can compute a distance; only the pattern
        // "距离：<n>m" is checked, since the number depends on the park's stored coordinates.
        GeoPoint.updateCurrent(22.5431, 114.0579);
        ParkAppDetailActivity detail = openDetail(101);
        // The detail loads asynchronously; waiting for both the info panel and a plate keeps the
        // assertions from racing the server reply.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.parkappointment_detail_info).getVisibility() == View.VISIBLE
                && text(detail, R.id.parkappointment_detail_carnum).length() > 0);
        assertEquals("市民中心停车场", text(detail, R.id.parkappointment_detail_name));
        assertEquals("地址：深圳市福田区福中三路市民中心B区", text(detail, R.id.parkappointment_detail_address));
        assertEquals("￥10.00", text(detail, R.id.parkappointment_detail_price));
        assertTrue(text(detail, R.id.parkappointment_detail_distence).matches("距离：\\d+m"));
        // The seed user's first plate is shown by default.
        assertEquals("粤B12345", text(detail, R.id.parkappointment_detail_carnum));

        detail.findViewById(R.id.parkappointment_detail_carsel).performClick();
        // The started intent is peeked, not taken, so Screens.next can still use it, and the same
        // intent later serves as the request when the picker's result is handed back.
        Intent platePick = shadowOf(detail).peekNextStartedActivity();
        CheckPlateActivity plates = Screens.next(detail, CheckPlateActivity.class);
        // Row 1 of the picker list is the user's second plate, which then replaces the default
        // one.
        Screens.clickItem((ListView) plates.findViewById(R.id.check_carlist), 1);
        Screens.returnResult(detail, platePick, plates);
        assertEquals("粤B88888", text(detail, R.id.parkappointment_detail_carnum));

        detail.findViewById(R.id.parkappointment_detail_timesel).performClick();
        Window sheet = detail.dateDialog.getWindow();
        // Hour position 9 and minute position 1 read back as 09:30, so the hour wheel starts at
        // zero and the second minute row stands for 30.
        wheel(sheet, R.id.datesel_hour, 9);
        wheel(sheet, R.id.datesel_fen, 1);
        sheet.findViewById(R.id.datesel_sure).performClick();
        // Confirming must close the sheet before the chosen time is shown on the detail.
        assertFalse(detail.dateDialog.isShowing());
        assertEquals("09:30", text(detail, R.id.parkappointment_detail_outtime));

        detail.findViewById(R.id.parkappointment_detail_submit).performClick();
        ParkAppResult result = Screens.next(detail, ParkAppResult.class);
        // Submitting opens the result screen and finishes the detail, so going back does not
        // return to the filled form.
        assertTrue(detail.isFinishing());
        assertEquals("车位预约", text(result, R.id.common_tiltle));
        assertEquals("您的车位预约已提交", text(result, R.id.vouchresult_txt));
    }

    @Test
    public void onTheLastDayOfTheYearTheNextMonthIsJanuary() {
        // The month is stored counting from 0, so 11 with day 31 is the last day of the year; the
        // sheet reads these statics as today.
        ParkingApplication.year = 2015;
        ParkingApplication.month = 11;
        ParkingApplication.day = 31;
        ParkAppDetailActivity detail = openDetail(101);
        detail.findViewById(R.id.parkappointment_detail_timesel).performClick();
        Window sheet = detail.dateDialog.getWindow();
        // Month position 0 is the current month, shown as 12, and position 1 wraps to 01; with
        // that next month chosen, day position 1 reads 01.
        assertEquals("01", wheel(sheet, R.id.datesel_month, 1).getSeletedItem());
        assertEquals("01", wheel(sheet, R.id.datesel_day, 1).getSeletedItem());
        // Turning back to position 0 must show 12 again, so the wheel does not keep the wrapped
        // value.
        assertEquals("12", wheel(sheet, R.id.datesel_month, 0).getSeletedItem());
    }

    @Test
    public void ordersTabsOpenTheDetailOfTheirState() {
        // Only the title of the static appointment page is checked.
        ParkAppointmentActivity page = AppTestSupport.launch(ParkAppointmentActivity.class, null);
        assertEquals("车位预约", text(page, R.id.common_tiltle));

        ParkAppOrderActivity orders = AppTestSupport.launch(ParkAppOrderActivity.class, null);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.parkapporder_list)).getRefreshableView();
        // The cancel tab shows its underline and lists cancelled orders, whose rows carry the
        // cancel time.
        orders.findViewById(R.id.parkapporder_cancel).performClick();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.parkapporder_cancel_line).getVisibility());
        assertEquals("取消时间：2015-6-5 13:20",
                ((TextView) Screens.row(list, 0).findViewById(R.id.item_parkapporder_time)).getText().toString());
        Screens.clickItem(list, 0);
        ParkAppOrderDetailActivity cancelled = Screens.next(orders, ParkAppOrderDetailActivity.class);
        assertEquals("取消时间：2015-6-5 13:20", text(cancelled, R.id.parkapporderdetail_orderstate));
        // The detail of a cancelled order hides the cancel controls.
        assertEquals(View.GONE, cancelled.findViewById(R.id.parkapporderdetail_cancelview).getVisibility());

        // On the booked tab the first order is still open, so its detail offers cancelling.
        orders.findViewById(R.id.parkapporder_app).performClick();
        Screens.clickItem(list, 0);
        ParkAppOrderDetailActivity booked = Screens.next(orders, ParkAppOrderDetailActivity.class);
        assertEquals(View.VISIBLE, booked.findViewById(R.id.parkapporderdetail_cancelview).getVisibility());
        booked.findViewById(R.id.parkapporderdetail_cancel).performClick();
        // The cancel button opens a two-choice dialog, and choosing yes dismisses it.
        BothChoiceDialog confirm = (BothChoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消该订单？", ((TextView) confirm.findViewById(R.id.dialog_both_text)).getText().toString());
        confirm.findViewById(R.id.dialog_both_yes).performClick();
        assertFalse(confirm.isShowing());
    }
}
