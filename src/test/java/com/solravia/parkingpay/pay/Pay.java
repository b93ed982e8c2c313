package com.solravia.parkingpay.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.Voucher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the payment screens' tests. */
public final class Pay {
    /** The seed's user: 50 yuan, a 5 yuan voucher, plate 粤B12345 parked at park 101 for 95 minutes (20 yuan). */
    public static final String PHONE = "13800000001", PLATE = "粤B12345";

    private Pay() {
    }

    public static void signIn() {
        CarBinding.clearAll();
        Voucher.clearAll();
        AppTestSupport.login(PHONE, "123456");
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> ActivityController<T> control(Class<T> screen, Intent intent) {
        ParkingApplication.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the screen (or, with null, the application) to start another; checks its class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static final List<CurrentOrderActivity> orders = new ArrayList<>();

    /** An order screen; stopOrders() ends its refresh timer. */
    static CurrentOrderActivity order(Intent intent) {
        CurrentOrderActivity order = AppTestSupport.launch(CurrentOrderActivity.class, intent);
        orders.add(order);
        return order;
    }

    /** The current order of the seed's plate, loaded. */
    static CurrentOrderActivity order() {
        CurrentOrderActivity order = order(intent(CurrentOrderActivity.class).putExtra("carnum", PLATE));
        AppTestSupport.waitFor(() -> order.timer != null);
        return order;
    }

    /** The seed's card order: card 88001234 at park 102 for 40 minutes (8 yuan), loaded. */
    static CurrentOrderActivity card() {
        CurrentOrderActivity order = order(intent(CurrentOrderActivity.class).putExtra("CardNum", "88001234").putExtra("ParkId", "102"));
        AppTestSupport.waitFor(() -> order.timer != null);
        return order;
    }

    /** Stops the order screens' refresh timers (real threads), so that no tick reaches a later test. */
    static void stopOrders() {
        for (CurrentOrderActivity order : orders) {
            if (order.timer != null) {
                order.timer.cancel();
            }
        }
        orders.clear();
    }
}
