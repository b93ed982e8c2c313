/*
 * Robolectric tests that drive the account screens (login, registration, forgotten password and
 * password change) through their views against the test server held by AppTestSupport. Each test
 * launches a screen, fills fields by id with Center.type, clicks with Center.click, and then waits
 * for a toast, for the screen to finish, or for the intent it started. Requests are asynchronous,
 * so the tests poll with waitFor or waitToast rather than asserting straight after a click.
 * Registration and reset read the SMS code the test server recorded and cancel the screen's
 * countdown timer so its ticks stop changing the button. loginWorks then checks the new password
 * directly through ParkApi.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static com.solravia.parkingpay.center.Center.type;
import static com.solravia.parkingpay.center.Center.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.server.VoucherUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A number that no seed user has, so registration succeeds for it; the already-registered case
     * uses Center.PHONE instead.
     */
    static final String NEW_PHONE = "13900001111";

    /**
     * Fills both fields and clicks without waiting, because the request runs asynchronously;
     * callers wait on a toast or on finishing, or read field errors from the returned screen.
     */
    LoginActivity login(String phone, String password) {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        type(login, R.id.login_phone_num, phone);
        type(login, R.id.ed_login_code, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Bypasses the UI: it calls ParkApi.login with a throwaway Activity and blocks on the Reply
     * until the server answers. Status 0 means the server accepted the pair, which proves what the
     * server now stores after a register, reset or change.
     */
    boolean loginWorks(String phone, String password) {
        AppTestSupport.Reply reply = new AppTestSupport.Reply();
        ParkApi.login(phone, password, null, reply, AppTestSupport.launch(Activity.class, null));
        return reply.await().status == 0;
    }

    @Test
    public void logsInAndCloses() {
        LoginActivity login = login(Center.PHONE, Center.PASSWORD);
        // A successful login finishes the screen, so finishing is the signal that the toast and
        // the session fields below have been set.
        AppTestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功", Center.toast());
        assertNotNull(UserSession.getInstance().accessToken);
        assertEquals(Center.PHONE, UserSession.getInstance().mobile);
    }

    @Test
    public void refusesWrongPasswordUnknownPhoneAndEmptyFields() {
        // With an empty phone, and then an empty password, the screen marks the field with an
        // error. The dialog check shows that neither empty case went as far as opening a dialog.
        LoginActivity empty = login("", Center.PASSWORD);
        assertNotNull(((EditText) empty.findViewById(R.id.login_phone_num)).getError());
        assertNotNull(((EditText) login(Center.PHONE, "").findViewById(R.id.ed_login_code)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        login(Center.PHONE, "wrong-pw");
        waitToast("密码不正确");
        // An unknown number gets its own toast, and the screen stays open so the user can try
        // again.
        LoginActivity unknown = login("13911112222", Center.PASSWORD);
        waitToast("手机号不存在");
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void loginFromAScannedVoucherOpensTheVoucherScreen() {
        // These extras mimic a scanned voucher. With "sweep" true, a successful login forwards
        // them to VoucherUseActivity and finishes, instead of only closing.
        Intent intent = new Intent(AppTestSupport.launch(Activity.class, null), LoginActivity.class)
                .putExtra("sweep", true).putExtra("Id", 301).putExtra("VoucherType", 0)
                .putExtra("TenantName", "购物公园商场").putExtra("CreateTime", "2016-03-01 10:00:00")
                .putExtra("VoucherAmount", 0).putExtra("VoucherTime", 120);
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, intent);
        type(login, R.id.login_phone_num, Center.PHONE);
        type(login, R.id.ed_login_code, Center.PASSWORD);
        click(login, R.id.btn_login);
        Intent voucher = started(login, VoucherUseActivity.class);
        assertEquals(301, voucher.getIntExtra("Id", 0));
        assertEquals("购物公园商场", voucher.getStringExtra("TenantName"));
        assertEquals(120, voucher.getIntExtra("VoucherTime", 0));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registersWithAnSmsCodeAndReturnsTheAccountToLogin() {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        // Waits for the anonymous session the app holds before any login, so registration starts
        // from that state.
        Center.anonymous(login);
        click(login, R.id.tx_login_rigster);
        // Register is started for a result. The request intent is kept so that the result can be
        // handed back to login further down.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = AppTestSupport.launch(RegisterActivity.class, request.intent);

        type(register, R.id.register_phone_num, NEW_PHONE);
        click(register, R.id.register_get_verification);
        waitToast("验证码已发送，请注意查收");
        // The button shows a countdown and is disabled while it runs. Cancelling the timer stops
        // later ticks from rewriting it during the rest of the test.
        AppTestSupport.waitFor(() -> text(register, R.id.register_get_verification).startsWith("重新发送("));
        assertFalse(register.getVerificationButton.isEnabled());
        register.countdownTimer.cancel();

        // The test server records the code it "sent", so no real SMS is needed.
        type(register, R.id.ed_register_verification, AppTestSupport.server.lastSmsCode(NEW_PHONE));
        type(register, R.id.ed_register_code, "abc123");
        click(register, R.id.btn_register);
        AppTestSupport.waitFor(register::isFinishing);
        // The launched activities are not linked, so receiveResult delivers the register screen's
        // result code and intent to login by hand. Login then fills the phone field with the new
        // number.
        shadowOf(login).receiveResult(request.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(NEW_PHONE, text(login, R.id.login_phone_num));
        assertTrue(loginWorks(NEW_PHONE, "abc123"));
    }

    @Test
    public void registerChecksThePhoneTheCodeAndThePassword() {
        RegisterActivity register = AppTestSupport.launch(RegisterActivity.class, null);
        Center.anonymous(register);
        // A seven-digit number fails the local phone check, so an error is set and no code is
        // requested.
        type(register, R.id.register_phone_num, "1380000");
        click(register, R.id.register_get_verification);
        assertNotNull(((EditText) register.findViewById(R.id.register_phone_num)).getError());

        type(register, R.id.register_phone_num, Center.PHONE);
        click(register, R.id.register_get_verification);
        // The server refuses a registered phone, and the button stays enabled because no countdown
        // started.
        waitToast("该用户已注册");
        assertTrue(register.getVerificationButton.isEnabled());

        type(register, R.id.register_phone_num, NEW_PHONE);
        type(register, R.id.ed_register_code, "12345");
        // Register is enabled with phone and password present, and the checks then run in order: a
        // missing code is marked first, and once a code is typed, the five-character password is
        // marked.
        assertTrue(register.registerButton.isEnabled());
        click(register, R.id.btn_register);
        assertNotNull(((EditText) register.findViewById(R.id.ed_register_verification)).getError());
        type(register, R.id.ed_register_verification, "123456");
        click(register, R.id.btn_register);
        assertNotNull(((EditText) register.findViewById(R.id.ed_register_code)).getError());
    }

    @Test
    public void resetsAForgottenPasswordWithItsCode() {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        click(login, R.id.login_retrieve_code);
        ForgetPasswordActivity forget = AppTestSupport.launch(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class));
        type(forget, R.id.password_phone_num, Center.PHONE);
        click(forget, R.id.password_get_verification);
        // Both conditions must hold before the timer is cancelled and the code is read: the server
        // has recorded a code, and the countdown has begun.
        AppTestSupport.waitFor(() -> AppTestSupport.server.lastSmsCode(Center.PHONE) != null
                && text(forget, R.id.password_get_verification).startsWith("重新发送("));
        forget.countdownTimer.cancel();
        String code = AppTestSupport.server.lastSmsCode(Center.PHONE);

        // Appending a digit makes the code wrong, so the server rejects it with the wrong-code
        // toast before the correct attempt is made.
        type(forget, R.id.ed_password_verification, code + "9");
        type(forget, R.id.ed_password_code, "newpass1");
        click(forget, R.id.btn_password_sure);
        waitToast("验证码错误");
        type(forget, R.id.ed_password_verification, code);
        click(forget, R.id.btn_password_sure);
        assertEquals("找回登录密码", started(forget, ModifyResultActivity.class).getStringExtra("title"));
        assertTrue(forget.isFinishing());
        assertTrue(loginWorks(Center.PHONE, "newpass1"));
    }

    @Test
    public void closingTheForgottenPasswordScreenAsItsCountdownEnds() throws InterruptedException {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, null);
        click(login, R.id.login_retrieve_code);
        ActivityController<ForgetPasswordActivity> screen = AppTestSupport.control(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class));
        ForgetPasswordActivity forget = screen.get();
        type(forget, R.id.password_phone_num, Center.PHONE);
        click(forget, R.id.password_get_verification);
        AppTestSupport.waitFor(() -> text(forget, R.id.password_get_verification).startsWith("重新发送("));
        // The existing note means the next tick posts message 1 to countdownHandler. The loop
        // polls until that message is queued, the screen is then destroyed with it still pending,
        // and idling the main looper runs it afterwards. The final check is that the end handling
        // still resets the button text after destroy.
        forget.countdownSeconds = 0; // its last second: the next tick posts the end
        while (!forget.countdownHandler.hasMessages(1)) {
            Thread.sleep(10);
        }
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新获取", text(forget, R.id.password_get_verification));
    }

    @Test
    public void changesThePasswordAndTheResultScreenClosesBack() {
        // Changing the password needs a signed-in session, unlike the field checks in the next
        // test.
        Center.signIn();
        LoginPasswordActivity change = AppTestSupport.launch(LoginPasswordActivity.class, null);
        type(change, R.id.change_login_oldcode, "000000");
        type(change, R.id.change_login_newcode, "abcdef");
        type(change, R.id.change_sure_code, "abcdef");
        click(change, R.id.btn_change_sure);
        // Here the new password and its confirmation match, so the request reaches the server,
        // which refuses the wrong old password.
        waitToast("密码不正确");

        type(change, R.id.change_login_oldcode, Center.PASSWORD);
        click(change, R.id.btn_change_sure);
        Intent result = started(change, ModifyResultActivity.class);
        assertEquals("修改登录密码", result.getStringExtra("title"));
        assertTrue(change.isFinishing());
        // The result screen titles itself from the "title" extra, and its confirm button closes
        // it.
        ModifyResultActivity done = AppTestSupport.launch(ModifyResultActivity.class, result);
        assertEquals("修改登录密码", text(done, R.id.common_tiltle));
        click(done, R.id.modityresult_sure);
        assertTrue(done.isFinishing());
        assertTrue(loginWorks(Center.PHONE, "abcdef"));
    }

    @Test
    public void changePasswordChecksTheFieldsInOrder() {
        // There is no sign-in: every check here is local. The five-character old password is
        // marked first. Next, a confirmation that differs marks sureCodeInput and clears the
        // new-password field. No dialog appears because nothing proceeds.
        LoginPasswordActivity change = AppTestSupport.launch(LoginPasswordActivity.class, null);
        type(change, R.id.change_login_oldcode, "12345");
        click(change, R.id.btn_change_sure);
        assertNotNull(change.oldCodeInput.getError());
        type(change, R.id.change_login_oldcode, Center.PASSWORD);
        type(change, R.id.change_login_newcode, "abcdef");
        type(change, R.id.change_sure_code, "abcdeg");
        click(change, R.id.btn_change_sure);
        assertNotNull(change.sureCodeInput.getError());
        assertEquals("", text(change, R.id.change_login_newcode));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
