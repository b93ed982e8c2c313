/*
 * Tests how UserSession is stored in the preferences, and how that storage works with ParkApi's
 * token refresh. Each test initializes the application and resets the static tokenRefreshing flag.
 * saveSession creates the session singleton and stores it with an expiry relative to now.
 * restoreSession writes back into that same singleton, which is why the first test scrambles its
 * fields and then finds them restored.
 */
package com.solravia.parkingpay.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.model.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session kept in the preferences: saved, restored with its absolute expiry, and an expired
 * one asks ParkApi for a new token.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {

    @Before
    public void setUp() {
        ParkingApplication.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        ParkApi.tokenRefreshing = false;
    }

    private static UserSession saveSession(long expiresIn) {
        UserSession session = UserSession.create("13800000000", 7, "token-7", false);
        // expiresIn is in seconds from now, for example 3600 or -10. The expireTime read
        // afterwards is what the restore must reproduce exactly.
        session.setExpireTime(expiresIn);
        session.saveToPrefs();
        return session;
    }

    @Test
    public void savedSessionIsRestoredWithItsExpiry() {
        UserSession session = saveSession(3600);
        long expiry = session.expireTime;
        // The fields are changed only after saving, so any values seen after restoreSession can
        // only come from the preferences.
        session.accessToken = "other";
        session.userId = 0;
        session.mobile = null;
        session.expireTime = 0;

        assertTrue(UserSession.restoreSession());
        assertEquals("token-7", session.accessToken);
        assertEquals(7, session.userId);
        assertEquals("13800000000", session.mobile);
        assertEquals(expiry, session.expireTime);
        assertFalse(ParkApi.tokenRefreshing);
    }

    @Test
    public void expiredSessionAsksForANewToken() throws Exception {
        // A negative expiresIn makes an expiry that is already past. Restoring still returns true,
        // but it also starts a token refresh.
        saveSession(-10);
        assertTrue(UserSession.restoreSession());
        assertTrue(ParkApi.tokenRefreshing);
        // let the refresh finish, so its answer doesn't reach a later test
        for (int i = 0; i < 1000 && ParkApi.tokenRefreshing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nothingToRestoreWithoutAStoredUser() {
        saveSession(3600);
        // clearSession removes the stored user, so restoreSession finds nothing and returns false.
        UserSession.clearSession();
        assertFalse(UserSession.restoreSession());
    }
}
