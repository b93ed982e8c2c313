package com.solravia.parkingpay.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.PayOrder;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.model.Voucher;
import com.solravia.parkingpay.model.Withdrawal;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the personal-centre screens' tests. */
final class Center {
    static final String PHONE = "13800000001", PASSWORD = "123456";

    private Center() {
    }

    /** A seed user signed in, with the app's in-memory lists empty as after a fresh start. */
    static void signIn(String phone, String password) {
        CarBinding.clearAll();
        Voucher.clearAll();
        PayOrder.clearAll();
        Withdrawal.clearAll();
        AppTestSupport.login(phone, password);
    }

    static void signIn() {
        signIn(PHONE, PASSWORD);
    }

    /** The anonymous session the app holds before anyone logs in (BaseActivity.requireLogin). */
    static void anonymous(com.solravia.parkingpay.common.BaseActivity screen) {
        screen.requireLogin();
        AppTestSupport.waitFor(UserSession::isLoggedIn);
    }

    /** The screen with its controller, for tests that pause and resume it. */
    static <T extends Activity> ActivityController<T> control(Class<T> screen, Intent intent) {
        ParkingApplication.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the screen to start another one; returns that intent, checking its class. */
    static Intent started(Activity from, Class<?> screen) {
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says the text. */
    static void waitToast(String text) {
        AppTestSupport.waitFor(() -> text.equals(toast()));
    }
}
