/*
 * Robolectric tests of choosing which plate to pay for: typing a new plate on the plate screen,
 * picking a bound one from the main pay screen, and the empty balance record screen. entry opens
 * the plate screen in its add-a-car mode. There a valid plate is saved as a binding and opens that
 * plate's current order. Empty or already bound input shows a toast and starts nothing.
 */
package com.solravia.parkingpay.pay;

import static com.solravia.parkingpay.pay.Pay.PLATE;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.camera.SweepActivity;
import com.solravia.parkingpay.center.CreatePlateActivity;
import com.solravia.parkingpay.model.CarBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing the plate to pay for, and the main pay and balance record screens. */
@RunWith(RobolectricTestRunner.class)
public class PlatePayTest {

    @Before
    public void signIn() {
        Pay.signIn();
    }

    private static PlatePayActivity entry() {
        return AppTestSupport.launch(PlatePayActivity.class, Pay.intent(PlatePayActivity.class).putExtra("addcar", true));
    }

    @Test
    public void typedPlateIsAddedAndItsOrderOpens() {
        PlatePayActivity screen = entry();
        screen.plateField.setText("a7 77 7");
        // The field upper-cases as it is typed but keeps the spaces. The spaces are dropped, and
        // the 粤B prefix added, only when the plate is submitted.
        assertEquals("A7 77 7", screen.plateField.getText().toString());
        screen.findViewById(R.id.platepay_sure).performClick();
        Intent order = started(screen, CurrentOrderActivity.class);
        // the plate registered, kept and asked for is one and the same
        assertEquals("粤BA7777", order.getStringExtra("carnum"));
        assertEquals("粤BA7777", CarBinding.getAll().get(CarBinding.getAll().size() - 1).carNo);
        AppTestSupport.Reply plates = new AppTestSupport.Reply();
        // Reloads the bindings from the server and expects three after the addition.
        ParkApi.getCarNoList(plates, null);
        plates.await();
        assertEquals(3, CarBinding.getAll().size());
    }

    @Test
    public void emptyOrAlreadyAddedPlateStays() {
        PlatePayActivity screen = entry();
        screen.findViewById(R.id.platepay_sure).performClick();
        // The empty case is checked at once; the duplicate below needs waitFor because its refusal
        // arrives later.
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        // 12345 becomes 粤B12345, the seed's own plate, hence the duplicate refusal.
        screen.plateField.setText("12345");
        screen.findViewById(R.id.platepay_sure).performClick();
        AppTestSupport.waitFor(() -> "已添加过该车牌".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void boundPlateIsPickedFromMainPay() {
        // Loads the seed's bindings first, so the plate screen has a list to show.
        AppTestSupport.Reply plates = new AppTestSupport.Reply();
        ParkApi.getCarNoList(plates, null);
        plates.await();
        MainPayActivity main = AppTestSupport.launch(MainPayActivity.class, null);
        assertEquals("缴停车费", text(main, R.id.common_tiltle));
        main.findViewById(R.id.mainpay_sweep).performClick();
        started(main, SweepActivity.class);
        main.findViewById(R.id.mainpay_plate).performClick();
        PlatePayActivity screen = AppTestSupport.launch(PlatePayActivity.class, started(main, PlatePayActivity.class));
        assertEquals("选择要缴费的车牌", text(screen, R.id.common_tiltle));

        // a new plate comes back from the plate screen and joins the list
        screen.newPlateView.performClick();
        Intent create = started(screen, CreatePlateActivity.class);
        // Feeds back the result the create screen returns; the new plate joins the list, giving
        // three entries.
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("carnum", "粤B99999"));
        ListView list = (ListView) screen.findViewById(R.id.platepay_carlist);
        assertEquals(3, list.getAdapter().getCount());

        // Position 0 holds the seed's plate, whose order opens.
        list.performItemClick(null, 0, 0);
        assertEquals(PLATE, started(screen, CurrentOrderActivity.class).getStringExtra("carnum"));
    }

    @Test
    public void balanceRecordOpensEmpty() {
        BalanceRecordActivity screen = AppTestSupport.launch(BalanceRecordActivity.class, null);
        assertEquals("余额提现", text(screen, R.id.common_tiltle));
        // The record screen starts with no rows listed.
        assertEquals(0, ((ListView) screen.findViewById(R.id.balancerecord_list)).getAdapter().getCount());
    }
}
