/*
 * Tests the personal-centre screen in its logged-out and logged-in states, the navigation from
 * each row, logout through its confirm dialog, and the FAQ and guide screens. The logged-in tests
 * sign in through Center.signIn, and the balance line fills in asynchronously. Logout clears the
 * mobile, then waits for a new anonymous token that differs from the old one. center.dialog is
 * reset to null whenever the dialog closes.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.FavoriteListActivity;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.server.PayRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Test
    public void loggedOutShowsTheLoginPromptThatOpensLogin() {
        PersonalCenterActivity center = AppTestSupport.launch(PersonalCenterActivity.class, null);
        // Logged out, the login prompt is visible and the logout row is gone.
        assertEquals(View.VISIBLE, center.loginStateView.getVisibility());
        assertEquals("未登录", text(center, R.id.login_state));
        assertEquals(View.GONE, center.findViewById(R.id.view_logout).getVisibility());
        click(center, R.id.login_state);
        started(center, LoginActivity.class);
    }

    @Test
    public void loggedInShowsTheBalanceAndEachRowOpensItsScreen() {
        Center.signIn();
        PersonalCenterActivity center = AppTestSupport.launch(PersonalCenterActivity.class, null);
        // Logged in, the prompt is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, center.loginStateView.getVisibility());
        assertEquals(Center.PHONE, text(center, R.id.user_name));
        AppTestSupport.waitFor(() -> text(center, R.id.user_account).equals("账户余额: ¥50.00"));

        // rows and screens are parallel arrays, where rows[i] must open screens[i], so they need
        // the same length and order. Each click is checked before the next, so each started intent
        // matches its row.
        int[] rows = {R.id.view_login, R.id.view_center_collection, R.id.view_center_voucher, R.id.view_change_code,
                R.id.view_outline_map, R.id.view_faq, R.id.view_guide, R.id.view_center_car,
                R.id.view_center_payrecord, R.id.view_center_market, R.id.view_center_message};
        Class<?>[] screens = {BalanceActivity.class, FavoriteListActivity.class, VoucherActivity.class,
                LoginPasswordActivity.class, OfflineMapActivity.class, FAQActivity.class, UseGuideActivity.class,
                CarManagerActivity.class, PayRecordActivity.class, StoreRecordActivity.class, UserMessageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(center, rows[i]);
            started(center, screens[i]);
        }
    }

    @Test
    public void logsOutAfterConfirmingToAnAnonymousSession() {
        Center.signIn();
        PersonalCenterActivity center = AppTestSupport.launch(PersonalCenterActivity.class, null);
        // The old token is kept to show that logout replaces it with a new anonymous one.
        String token = UserSession.getInstance().accessToken;
        click(center, R.id.view_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录?", ((TextView) confirm.findViewById(R.id.dialog_both_text)).getText().toString());
        confirm.findViewById(R.id.dialog_both_yes).performClick();
        AppTestSupport.waitFor(() -> center.loginStateView.getVisibility() == View.VISIBLE);
        assertNull(UserSession.getInstance().mobile);
        assertEquals(View.GONE, center.findViewById(R.id.view_logout).getVisibility());
        AppTestSupport.waitFor(() -> UserSession.getInstance().accessToken != null);
        assertNotEquals(token, UserSession.getInstance().accessToken);
        assertNull(center.dialog);
    }

    @Test
    public void keysMoveInTheLogoutDialogAndBackClosesIt() {
        Center.signIn();
        PersonalCenterActivity center = AppTestSupport.launch(PersonalCenterActivity.class, null);
        click(center, R.id.view_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A D-pad key moves between the dialog's buttons without closing it. Only back closes it,
        // which also clears center.dialog.
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(confirm.isShowing());
        AppTestSupport.back(confirm);
        assertFalse(confirm.isShowing());
        assertNull(center.dialog);
    }

    @Test
    public void faqAndGuideOpenAndClose() {
        // Both screens show their title in the shared title bar, and the back icon finishes them.
        FAQActivity faq = AppTestSupport.launch(FAQActivity.class, null);
        assertEquals("常见问题解答", text(faq, R.id.common_tiltle));
        click(faq, R.id.ic_common_back);
        assertTrue(faq.isFinishing());
        UseGuideActivity guide = AppTestSupport.launch(UseGuideActivity.class, null);
        assertEquals("使用向导", text(guide, R.id.common_tiltle));
        click(guide, R.id.ic_common_back);
        assertTrue(guide.isFinishing());
    }
}
