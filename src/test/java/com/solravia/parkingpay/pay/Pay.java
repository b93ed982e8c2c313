/*
 * Shared setup for the payment tests. signIn resets local state and logs the seed user in, and
 * intent builds a screen intent against the test application. order, card and stopOrders launch
 * order screens and later cancel their refresh timers. Every order screen launched here goes into
 * one static list, so a test class that opens them must call stopOrders after each test, or the
 * timers' threads outlive it.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.Voucher;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the payment screens' tests. */
public final class Pay {
    /** The seed's user: 50 yuan, a 5 yuan voucher, plate 粤B12345 parked at park 101 for 95 minutes (20 yuan). */
    public static final String PHONE = "13800000001", PLATE = "粤B12345";

    private Pay() {
    }

    public static void signIn() {
        // Both local lists are cleared first, so bindings or vouchers left by an earlier test
        // don't carry into this one.
        CarBinding.clearAll();
        Voucher.clearAll();
        AppTestSupport.login(PHONE, "123456");
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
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
        // The timer being set is what this waits on as the sign of a loaded order; card() waits
        // the same way.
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
