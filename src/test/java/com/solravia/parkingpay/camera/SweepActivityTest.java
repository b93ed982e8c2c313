/*
 * Tests SweepActivity, the QR scan screen: decoding a camera preview frame, and what each decoded
 * text leads to. frame() draws a real QR code into an NV21 buffer so the camera path can decode
 * it. The other tests skip the camera and call handleDecode directly. Pay.signIn and
 * AppTestSupport.login set up sessions, and started() returns the next started activity of a given
 * class. Camera permission is granted before each test.
 */
package com.solravia.parkingpay.camera;

import static com.solravia.parkingpay.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.LoginActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.pay.CurrentOrderActivity;
import com.solravia.parkingpay.pay.Pay;
import com.solravia.parkingpay.server.VoucherUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Scanning a merchant voucher's QR code. */
@RunWith(RobolectricTestRunner.class)
public class SweepActivityTest {
    /**
     * A voucher URL whose Qid and SecureCode are accepted. The other tests change one of these
     * parameters to reach the other outcomes.
     */
    static final String VOUCHER = "https://pay.example/cpn?Qid=Q20160301&SecureCode=7C41A9";

    /** The device's camera frame (NV21) with the QR code of text on its luminance plane. */
    static byte[] frame(Camera camera, String text) throws Exception {
        // The buffer holds the full-size Y plane plus half as much again for chroma. A 640x480
        // preview gives 307200 + 153600 = 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte starts white, chroma included; only the Y plane gets the code.
        java.util.Arrays.fill(nv21, (byte) 255);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Modules are written at an offset of 170 across and 90 down, dark as 0 and light
                // as 255. The preview must be at least 470 wide and 390 high to hold them.
                nv21[(y + 90) * size.width + x + 170] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

    @Before
    public void cameraAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The scan screen with its camera opened and previewing, and the beep's sound known to the device. */
    static SweepActivity scanner() {
        // Registers the beep's media info with a 150 ms duration, so the shadow player can prepare
        // and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.solravia.parkingpay/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(150, 0));
        SweepActivity screen = AppTestSupport.launch(SweepActivity.class, null);
        // Robolectric creates no real surface. Calling surfaceCreated on each registered callback
        // is what opens the camera and starts the preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.capture_preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(screen.camera).isPreviewing());
        return screen;
    }

    @Test
    public void scannedVoucherIsAuthorisedAndOpensVoucherUse() throws Exception {
        Pay.signIn();
        SweepActivity screen = scanner();
        // A blank frame comes first; it holds no code, so the scan must go on to the next frame.
        shadowOf(screen.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        shadowOf(screen.camera).invokePreviewCallback(frame(screen.camera, VOUCHER));
        // A STARTED player shows the beep was played on a successful decode.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mediaPlayer).getState());
        Intent use = started(screen, VoucherUseActivity.class);
        // Id, TenantName and VoucherTime come from the voucher's authorization reply.
        assertEquals(301, use.getIntExtra("Id", 0));
        assertEquals("购物公园商场", use.getStringExtra("TenantName"));
        assertEquals(120, use.getIntExtra("VoucherTime", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loggedOutScanSetsStaffAndOpensLogin() {
        SweepActivity screen = AppTestSupport.launch(SweepActivity.class, null);
        screen.requireLogin();
        AppTestSupport.waitFor(UserSession::isLoggedIn);
        screen.handleDecode(VOUCHER);
        Intent login = started(screen, LoginActivity.class);
        // The login intent carries the "sweep" flag and the scanned voucher's Id 301.
        assertTrue(login.getBooleanExtra("sweep", false));
        assertEquals(301, login.getIntExtra("Id", 0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** The result screen's text, or the toast, that a scanned code gives. */
    static String scan(String text) {
        // Opens a new screen for each code and waits for it to finish. It returns the started
        // activity's short class name plus its "txt" extra, or the latest toast when nothing was
        // started.
        SweepActivity screen = AppTestSupport.launch(SweepActivity.class, null);
        screen.handleDecode(text);
        AppTestSupport.waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getNextStartedActivity();
        return result == null ? ShadowToast.getTextOfLatestToast()
                : result.getComponent().getShortClassName() + " " + result.getStringExtra("txt");
    }

    @Test
    public void unknownUsedUpAndInvalidCodes() {
        Pay.signIn();
        // An unknown Qid and an unusable known one both open VouchResultActivity with their text.
        // A wrong SecureCode only shows a toast.
        assertEquals(".server.VouchResultActivity 停车券不存在", scan("https://pay.example/cpn?Qid=Q0&SecureCode=7C41A9"));
        assertEquals(".server.VouchResultActivity 停车券失效", scan("https://pay.example/cpn?Qid=Q20160303&SecureCode=A1B2C3"));
        assertEquals("无效的二维码", scan("https://pay.example/cpn?Qid=Q20160301&SecureCode=000000"));
        // Q20160302 is scanned once by the first user. Scanned again after logging in as another
        // user, it gives the result screen.
        scan("https://pay.example/cpn?Qid=Q20160302&SecureCode=5D20E3");
        AppTestSupport.login("13800000002", "654321");
        assertEquals(".server.VouchResultActivity 停车券失效", scan("https://pay.example/cpn?Qid=Q20160302&SecureCode=5D20E3"));
    }

    @Test
    public void parkingTicketOpensItsOrderAndOtherTextIsRefused() {
        SweepActivity screen = AppTestSupport.launch(SweepActivity.class, null);
        // Text that is not a recognised URL shows a toast and leaves the screen open.
        screen.handleDecode("hello");
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A ticket URL opens CurrentOrderActivity, passing CardNo as the "CardNum" extra and
        // ParkId as a string.
        screen.handleDecode("https://pay.example/ticket?CardNo=88001234&ParkId=102");
        Intent order = started(screen, CurrentOrderActivity.class);
        assertEquals("88001234", order.getStringExtra("CardNum"));
        assertEquals("102", order.getStringExtra("ParkId"));
    }
}
