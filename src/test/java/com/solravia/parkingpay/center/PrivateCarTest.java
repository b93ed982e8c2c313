/*
 * Drives the plate-privacy screen end to end against the test server held by AppTestSupport. Each
 * test signs in, opens the screen for a plate through an intent carrying "carno", and feeds it a
 * camera or gallery photo through the shadow activity. It then submits and reads the status the
 * server reports back. Server state lasts for the whole test, so a later launch for the same plate
 * sees the earlier application, and reviewPrivacy moves that application to rejected or enabled
 * before the next open.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivateCarTest {
    /**
     * Every application in these tests is for this plate; the reminder-only state is reached by
     * opening a different plate once.
     */
    static final String PLATE = "粤B12345";

    /**
     * The plain Activity launched first only serves as the Context for the explicit intent, so
     * each call creates a fresh privacy screen that loads the plate's status anew.
     */
    PrivateCarActivity open(String plate) {
        Intent intent = new Intent(AppTestSupport.launch(Activity.class, null), PrivateCarActivity.class).putExtra("carno", plate);
        return AppTestSupport.launch(PrivateCarActivity.class, intent);
    }

    /**
     * The status loads asynchronously, so tests poll for the wanted view to become visible rather
     * than asserting straight after launch.
     */
    static void waitVisible(Activity screen, int id) {
        AppTestSupport.waitFor(() -> screen.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Upload, take a photo: the camera's result comes back with its thumbnail. */
    static void takePhoto(PrivateCarActivity privacy) {
        click(privacy, R.id.private_upload);
        // The upload button opens a chooser dialog, and the latest dialog is that chooser, so its
        // take-photo entry is pressed directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photosel_takephoto).performClick();
        // Taking the started-for-result entry off the shadow's queue gives the exact intent that
        // must be answered below.
        ShadowActivity.IntentForResult camera = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera reply carries only a small Bitmap under "data", here 40 by 30 pixels, which
        // the screen takes as the photo.
        shadowOf(privacy).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void appliesWithACameraPhotoAndShowsThePendingStatus() {
        Center.signIn();
        PrivateCarActivity privacy = open(PLATE);
        waitVisible(privacy, R.id.private_photoview);
        assertEquals(PLATE, text(privacy, R.id.private_carno));
        // Submitting before any photo is set is refused with a toast, so the photo check runs
        // before anything is sent.
        click(privacy, R.id.private_submit);
        assertEquals("请上传照片", Center.toast());

        takePhoto(privacy);
        // Once a photo is set, the upload button's label changes to the re-upload wording.
        assertEquals("重新上传", text(privacy, R.id.private_upload));
        click(privacy, R.id.private_submit);
        // A successful submit swaps the photo form for the status view, which shows the pending
        // message.
        waitVisible(privacy, R.id.private_statusview);
        assertEquals("您的车牌隐私保护正在申请中\n请等待...", text(privacy, R.id.private_msg));
        assertEquals(View.GONE, privacy.findViewById(R.id.private_photoview).getVisibility());
    }

    @Test
    public void showsEachStatusAndCancelsProtection() {
        Center.signIn();
        PrivateCarActivity pending = open(PLATE);
        waitVisible(pending, R.id.private_photoview);
        click(pending, R.id.private_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photosel_photo).performClick();
        // The gallery entry must start an ACTION_PICK request, whose intent is answered below with
        // a content Uri.
        ShadowActivity.IntentForResult gallery = shadowOf(pending).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bytes must be a real encoded image for the screen to decode them; PNG is lossless,
        // so the quality of 100 has no effect.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the stream on the shadow content resolver lets the screen open the Uri as it
        // would an item in the media store.
        shadowOf(pending.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(pending).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        click(pending, R.id.private_submit);
        waitVisible(pending, R.id.private_statusview);

        // A rejection with a reason makes the next screen show that reason and offer to apply
        // again; pressing apply brings the photo form back.
        AppTestSupport.server.reviewPrivacy(PLATE, false, "照片不清晰");
        PrivateCarActivity rejected = open(PLATE);
        waitVisible(rejected, R.id.private_statusview);
        assertEquals("照片不清晰", text(rejected, R.id.private_remind));
        assertEquals("申请", text(rejected, R.id.private_apply));
        click(rejected, R.id.private_apply);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.private_photoview).getVisibility());

        // This plate has no application in the test, and the screen shows only the reminder view,
        // with the apply section hidden.
        PrivateCarActivity reminder = open("粤B88888");
        waitVisible(reminder, R.id.private_remindview);
        assertEquals(View.GONE, reminder.findViewById(R.id.private_applyview).getVisibility());
    }

    @Test
    public void cancellingEndsProtectionAndClosesWithTheResult() {
        Center.signIn();
        PrivateCarActivity first = open(PLATE);
        waitVisible(first, R.id.private_photoview);
        takePhoto(first);
        click(first, R.id.private_submit);
        waitVisible(first, R.id.private_statusview);
        AppTestSupport.server.reviewPrivacy(PLATE, true, "");

        PrivateCarActivity enabled = open(PLATE);
        // The button label changing to the cancel wording marks the enabled status as loaded.
        AppTestSupport.waitFor(() -> text(enabled, R.id.private_apply).equals("解除"));
        assertEquals("您的车牌隐私保护已经启用\n是否需要解除？", text(enabled, R.id.private_msg));
        click(enabled, R.id.private_apply);
        // Cancelling finishes the screen with a success toast and RESULT_OK, so a caller started
        // for a result can react.
        AppTestSupport.waitFor(enabled::isFinishing);
        assertEquals("取消隐私保护成功！", Center.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(enabled).getResultCode());

        PrivateCarActivity again = open(PLATE);
        // Opening the plate again shows the pending message, which is what the server reports for
        // this plate after the cancel.
        AppTestSupport.waitFor(() -> "您的车牌隐私保护正在申请中\n请等待...".equals(text(again, R.id.private_msg)));
    }
}
