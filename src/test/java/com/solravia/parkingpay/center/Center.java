/*
 * Static steps shared by the personal-centre tests: signing in with the app's in-memory lists
 * cleared, waiting for the anonymous session, building list rows, setting field text, clicking by
 * id and reading toasts.
 */
package com.solravia.parkingpay.center;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.PayOrder;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.model.Voucher;
import com.solravia.parkingpay.model.Withdrawal;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the personal-centre screens' tests. */
final class Center {
    /**
     * Seed credentials used as the default sign-in and in assertions about the signed-in user.
     */
    static final String PHONE = "13800000001", PASSWORD = "123456";

    private Center() {
    }

    /** A seed user signed in, with the app's in-memory lists empty as after a fresh start. */
    static void signIn(String phone, String password) {
        // Clearing the lists first makes the screens load from the server, rather than showing
        // data left by an earlier test.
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

    static View row(AdapterView<?> list, int position) {
        // Passing a null convertView makes the adapter build a new row on every call, so a row
        // always shows current data, and changes made to one row object are not seen in the next.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /**
     * setText fires the field's text watchers just as typing would, which is how the input filters
     * and button enabling get exercised.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String toast() {
        // This is only the latest toast and may be left over from an earlier step, so asynchronous
        // results are checked with waitToast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says the text. */
    static void waitToast(String text) {
        AppTestSupport.waitFor(() -> text.equals(toast()));
    }
}
