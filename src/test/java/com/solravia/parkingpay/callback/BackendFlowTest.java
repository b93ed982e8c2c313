/*
 * Drives ParkApi against AppTestSupport's server through a whole user flow: register, log in, add
 * a plate, then price and pay a parking bill from the balance. Two more tests cover a failure
 * after a bill and the closing of loading dialogs. await() gives each call a fresh Reply and
 * blocks until a callback has filled it. The server also provides SMS codes, parking sessions,
 * balances and token expiry.
 */
package com.solravia.parkingpay.callback;

import static com.solravia.parkingpay.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.AppTestSupport.Reply;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BackendFlowTest {
    @Test
    public void registerLogInAddPlateAndPayTheBillFromTheBalance() {
        Activity activity = AppTestSupport.launch(Activity.class, null);
        String phone = "13900000011";
        // the anonymous token the app gets at start signs the SMS request
        ParkApi.identityAuth(new Reply());
        // identityAuth answers asynchronously; the anonymous session counts as ready once userId
        // is positive.
        AppTestSupport.waitFor(() -> UserSession.getInstance().userId > 0);
        assertEquals(0, await(r -> ParkApi.sendRegisterSms(phone, r)).status);
        // The SMS code is read back from the server instead of being typed in.
        assertEquals(0, await(r -> ParkApi.registerProfile(phone, "secret", server.lastSmsCode(phone), "", r, activity)).status);
        assertEquals(0, await(r -> ParkApi.login(phone, "secret", "", r, activity)).status);
        assertEquals(phone, UserSession.getInstance().mobile);
        // The plate is added with a space, while the later calls use it without one.
        assertEquals(0, await(r -> ParkApi.addCarNo("粤B 77777", r)).status);

        // parked 110 minutes ago at 10 yuan a started hour, 15 minutes free: 20 yuan
        String entry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - 110 * 60_000L));
        // 110 minutes minus 15 free leaves 95 minutes. That rounds up to 2 started hours, so 2000
        // in fen, which is the OrderAmount checked next.
        server.addParkingSession("粤B77777", 101, entry);
        server.setBalance(phone, 5000);
        Reply bill = await(r -> ParkApi.prepareBill("粤B77777", r, activity));
        assertEquals(2000, bill.data.optInt("OrderAmount"));
        // Paying takes 2000 out of a balance of 5000, leaving 3000. Asking for the same plate's
        // bill again then reports ChargeType 3.
        assertEquals(0, await(r -> ParkApi.generateBill("粤B77777", 4, -1, r, activity)).status);
        assertEquals(3000, server.balance(phone));
        assertEquals(3, await(r -> ParkApi.prepareBill("粤B77777", r, activity)).data.optInt("ChargeType"));
    }

    @Test
    public void aVoucherLoadFailingAfterTheBillReachesTheCaller() {
        AppTestSupport.login("13900000012", "secret");
        server.expireToken("13900000012");
        Reply reply = new Reply();
        // The token was expired on the server, so the voucher request that ForwardingCallback
        // makes after a bill fails with 22. That status must reach the caller's Reply.
        new ForwardingCallback(reply).onSuccess(new JSONObject(), 0); // the bill came; its vouchers load next
        assertEquals(22, reply.await().status);
    }

    @Test
    public void eachLoadingDialogClosesWithItsRequest() {
        Activity activity = AppTestSupport.launch(Activity.class, null);
        // There is no session yet, so the call fails with status 1.
        assertEquals(1, await(r -> ParkApi.getCarNoList(r, activity)).status); // signed out: nothing to sign with
        AppTestSupport.login("13900000013", "secret");
        Reply plates = new Reply(), details = new Reply();
        ParkApi.getCarNoList(plates, activity);
        ParkApi.getBalanceDetails(details, activity);
        plates.await();
        details.await();
        // Two requests overlap, and every loading dialog that was shown must be closed once its
        // own request has answered.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private interface Call {
        void send(Reply reply);
    }

    /**
     * Sends the call with a new Reply and blocks in await(), which returns that Reply filled.
     */
    private static Reply await(Call call) {
        Reply reply = new Reply();
        call.send(reply);
        return reply.await();
    }
}
