/*
 * Collects the steps the server package's tests share: signing in from a clean state, following
 * the intent a screen just started into a launched activity, tapping list rows and passing a
 * picker's result back to the screen that opened it.
 */
package com.solravia.parkingpay.server;

import static com.solravia.parkingpay.AppTestSupport.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.model.AmountRecord;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.InvoiceRecord;
import com.solravia.parkingpay.model.ParkOrder;
import com.solravia.parkingpay.model.ParkedCar;
import com.solravia.parkingpay.model.PlateRule;
import com.solravia.parkingpay.model.ServiceProduct;
import com.solravia.parkingpay.model.UserVoucher;
import com.solravia.parkingpay.model.ViolationRecord;

/** Shared steps of the server package's tests. */
final class Screens {
    /**
     * Phone of the seed account. signIn() uses it, and the server's balance and complaint lookups
     * in the tests are keyed by it.
     */
    static final String PHONE = "13800000001";

    private Screens() {
    }

    /** A seed user signed in, with the app's in-memory lists empty as after a fresh start. */
    static void signIn(String phone, String password) {
        // The static model lists outlive a single test in the same process, so each is cleared
        // before logging in; otherwise plates or orders from an earlier test would leak into the
        // next one's assertions.
        CarBinding.clearAll();
        PlateRule.clearAll();
        ServiceProduct.clearAll();
        UserVoucher.clearAll();
        ViolationRecord.clearAll();
        ParkedCar.clearAll();
        InvoiceRecord.clearAll();
        ParkOrder.clearAll();
        AmountRecord.clearAll();
        AppTestSupport.login(phone, password);
    }

    static void signIn() {
        signIn(PHONE, "123456");
    }

    /** The screen started last, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Reuses the intent the source screen started for that class, so the new activity sees the
        // same extras.
        return AppTestSupport.launch(screen, started(from, screen));
    }

    /** Picks a row of a list, as a tap on it does. */
    static void clickItem(AdapterView<?> list, int position) {
        // Passes a freshly built row view plus the adapter's item id, so the list's item-click
        // listener gets the arguments a real tap would give it.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /**
     * Builds a new view from the adapter with no recycled view, so it reflects the adapter's
     * current data; clicks on its children reach whatever listeners the adapter set, even though
     * the view is not attached to the list.
     */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (android.view.ViewGroup) list);
    }

    /** Hands the result a picker screen set back to the screen that opened it. */
    static void returnResult(Activity caller, Intent request, Activity picker) {
        // Feeds the picker's result code and data into the caller's result handling, matched to
        // the request intent the caller started.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
