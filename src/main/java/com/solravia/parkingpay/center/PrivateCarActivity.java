/*
 * Lets the user request or revoke plate privacy protection for the car number from the "carno"
 * extra. onCreate asks ParkApi for the current status, and statusCallback switches among the
 * remind, photo, status and apply layouts by the returned ApplyStatus, storing it in applyStatus
 * for the apply button. A photo comes from the camera or gallery through onActivityResult, is
 * JPEG-compressed and Base64-encoded into imageBase64, and submit sends it with applyPrivacy; a
 * successful upload re-queries the status. Cancelling an active protection clears privacyState on
 * matching CarBinding entries, sets RESULT_OK and finishes.
 */
package com.solravia.parkingpay.center;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.TouchFeedback;
import com.solravia.parkingpay.common.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateCarActivity extends BaseActivity {

    /**
     * Last ApplyStatus from the server. The apply button acts only on 1 (cancel protection) and 4
     * (reopen the photo form); any other value does nothing.
     */
    private int applyStatus;
    /**
     * LastResult from the server; read only when applyStatus is 2, where 1 resubmits without a
     * photo.
     */
    private int lastResult;
    private String carNo;

    private TextView titleView;
    private ImageView backButton;
    private TextView carNoView;

    private ImageView photoView;
    private ImageView remindImg;
    private Button uploadButton;
    private Button submitButton;

    /**
     * Bottom sheet for choosing camera or gallery; a new one is built on each tap of the upload
     * button.
     */
    AlertDialog photoDialog;
    private View remindLayout;
    private View photoLayout;
    private View statusLayout;
    private View applyLayout;
    private TextView remindLabel;
    private TextView photoRemindText;
    private TextView remindText;
    private TextView msgText;
    private Button applyButton;
    private Button cancelButton;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatecar);

        context = this;
        setFinishMode(FinishMode.FINISH_POP);

        carNo = getIntent().getStringExtra("carno");
        initViews();
        // The status query runs after initViews because its callback writes to the views bound
        // there.
        ParkApi.queryPrivacyStatus(carNo, statusCallback,context);


    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        carNoView = (TextView) findViewById(R.id.private_carno);
        photoView = (ImageView) findViewById(R.id.private_photo);
        uploadButton = (Button) findViewById(R.id.private_upload);
        submitButton = (Button) findViewById(R.id.private_submit);
        photoLayout = findViewById(R.id.private_photoview);
        statusLayout = findViewById(R.id.private_statusview);
        applyLayout = findViewById(R.id.private_applyview);
        remindLayout = findViewById(R.id.private_remindview);
        remindImg = (ImageView) findViewById(R.id.private_remind_img);
        remindLabel = (TextView) findViewById(R.id.remind_text);
        photoRemindText = (TextView) findViewById(R.id.private_photo_remind);
        remindText = (TextView) findViewById(R.id.private_remind);
        msgText = (TextView) findViewById(R.id.private_msg);
        applyButton = (Button) findViewById(R.id.private_apply);
        cancelButton = (Button) findViewById(R.id.private_cancel);
        titleView.setText("隐私保护");
        FocusHelper.bindFocusEffects(uploadButton);
        FocusHelper.bindFocusEffects(submitButton);
        FocusHelper.bindFocusEffects(applyButton);
        FocusHelper.bindFocusEffects(cancelButton);
        carNoView.setText(carNo);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // carBitmap is checked first, so imageBase64 is only measured once a photo has
                // loaded.
                if(carBitmap==null){
                    showToast("请上传照片");
                }else if(imageBase64.length()> 5242880){
                    showToast("图片超过大小超过现在范围");
                }else{
                    // The reply goes to uploadCallback, which re-queries status on success instead
                    // of changing the layout itself.
                    ParkApi.applyPrivacy(carNo,imageBase64,uploadCallback,context);
                }

            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Status 1 means protection is on and the button releases it through the server; 4
                // means a rejected request and the button reopens the photo form locally, with no
                // server call.
                if(applyStatus==1){
                    ParkApi.cancelPrivacy(carNo, cancelCallback,context);

                }else if(applyStatus==4){
                    photoLayout.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setting a result of its own; RESULT_OK is only present if
                // statusCallback already set it for status 1.
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                finish();
            }
        });
        backButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View paramView,
                                   MotionEvent paramMotionEvent) {
                TouchFeedback.handleTouch(backButton, paramMotionEvent.getAction());
                return false;
            }
        });
    }

    /**
     * imageBytes, carBitmap and imageBase64 are written together by the two photo loaders through
     * encodeBitmap and read by the submit button.
     */
    private byte[] imageBytes;
    private Bitmap carBitmap;
    private String imageBase64;

    private void loadPickedPhoto(Intent data){
        ContentResolver resolver = getContentResolver();

        try{
            // The whole stream is buffered before decoding. If the bytes are not an image,
            // decodeBytes returns null, carBitmap becomes null, encodeBitmap throws inside this
            // try and the preview is left unchanged, so submit asks for a photo again.
            carBitmap = decodeBytes(readAllBytes(resolver.openInputStream(Uri.parse(data.getData().toString()))),null);
            encodeBitmap();
            photoView.setImageBitmap(carBitmap);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void loadCameraPhoto(Intent data){
        try{
            Bundle extras = data.getExtras();
            // Without an output URI the camera returns only a small thumbnail bitmap in the "data"
            // extra.
            carBitmap = (Bitmap) extras.get("data");
            encodeBitmap();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs outside the try so the preview updates even when encoding failed; a null carBitmap
        // clears it.
        photoView.setImageBitmap(carBitmap);
    }

    private void encodeBitmap(){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 trades detail for size before the Base64 step; the submit limit applies to
        // the encoded text, not to these bytes.
        carBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        imageBytes = baos.toByteArray();
        Log.i("TGA", "lenth: "+imageBytes.length);
        // Base64.DEFAULT adds a line break every 76 characters. Those breaks count toward the
        // submit size limit.
        imageBase64 = Base64.encodeToString(imageBytes, 0, imageBytes.length, Base64.DEFAULT);
    }

    /**
     * Size of the pixel buffer, not of the compressed file: a 150 × 150 ARGB_8888 bitmap has 600
     * row bytes, giving 90000.
     */
    private int getBitmapSize() {
            return carBitmap.getRowBytes() * carBitmap.getHeight();
        }


    /**
     * Uses request code 2, the same as the camera, so with return-data set the cropped 150 × 150
     * bitmap arrives in the "data" extra and is handled by loadCameraPhoto.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        // uri为目标图片的路径
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 2);
    }

    /**
     * Returns null when data is null or cannot be decoded; opts is optional.
     */
    public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options opts) {

        Bitmap b = null;
        if (data != null) {
            if (opts != null) {
                b = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            } else {
                b = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }

        return b;

    }

    /**
     *  从InputStream中转换为byte[]
     */
    public static byte[] readAllBytes(InputStream is) throws Exception {
        // Reads in 1024-byte chunks until read returns -1, then closes both streams, so the
        // caller's stream is consumed and closed here.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            outstr.write(buffer, 0, len);
        }
        byte[] data = outstr.toByteArray();
        outstr.close();
        is.close();

        return data;
    }

    private void showPhotoDialog(){
        photoDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced, since an AlertDialog installs its
        // own layout when first shown and would overwrite content set earlier.
        photoDialog.show();
        Window window = photoDialog.getWindow();
        window.setContentView(R.layout.dialog_selphoto );
        window.setGravity( Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the sheet to the full screen width taken from the application class.
        lp.width = ParkingApplication.getScreenWidth();
        window.setAttributes(lp);

        View takePhoto  = window.findViewById(R.id.dialog_photosel_takephoto);
        View fromSd  = window.findViewById(R.id.dialog_photosel_photo);
        Button cancel = (Button) window.findViewById(R.id.dialog_photosel_cancel);
        FocusHelper.bindFocusEffects(cancel);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the sheet before starting its activity so it is not left
                // over this screen on return.
                if(photoDialog!=null) {
                    photoDialog.dismiss();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Code 2 routes the result to loadCameraPhoto.
                startActivityForResult(intent, 2);

            }
        });

        fromSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoDialog!=null) {
                    photoDialog.dismiss();
                }
                Intent intent = new Intent(Intent.ACTION_PICK,null);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                // Code 1 routes the picked image's content URI to loadPickedPhoto.
                startActivityForResult(intent, 1);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoDialog!=null) {
                    photoDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: the upload button text switches to re-upload even when the
        // user backs out, and only a null data intent skips loading.
        switch (requestCode) {
            case 1:
                uploadButton.setText("重新上传");
                if (data != null) {
                    loadPickedPhoto(data);
                }
                break;
            case 2:
                uploadButton.setText("重新上传");
                if (data != null) {
                    loadCameraPhoto(data);
                }
                break;
            default:
                break;
        }
    }

    ParkApi.ApiCallback uploadCallback = new ParkApi.ApiCallback() {
        @Override
        public void onSuccess(JSONObject response, int status) {
            // A status of 0 triggers a fresh status query, so the layout then shows whatever state
            // the server now reports.
            if (status == 0) {
                ParkApi.queryPrivacyStatus(carNo, statusCallback,context);

            }

        }

        @Override
        public void onFailure(String reason, int status) {
            // Only non-zero statuses are reported; a failure with status 0 is ignored.
            if(status != 0){
                reportFailure(reason,status);
            }
        }
    };

    ParkApi.ApiCallback cancelCallback = new ParkApi.ApiCallback() {
        @Override
        public void onSuccess(JSONObject response, int status) {
            if (status == 0) {
               showToast("取消隐私保护成功！");
                // Every binding with the same car number is updated, so duplicate entries stay
                // consistent.
                for(CarBinding pc:CarBinding.getAll()){
                    if(pc.carNo.equals(carNo)){
                        pc.privacyState =0;
                    }
                }
               // RESULT_OK tells the caller the privacy state changed before this screen closes.
               setResult(RESULT_OK);
                finish();
            }

        }

        @Override
        public void onFailure(String reason, int status) {
            if(status != 0){
                reportFailure(reason,status);
            }
        }
    };

    ParkApi.ApiCallback statusCallback = new ParkApi.ApiCallback() {
        @Override
        public void onSuccess(JSONObject response, int status) {
            if (status == 0) {
                try {
                    // If a key is missing, the JSONException skips the layout update; when only
                    // LastResult is missing, applyStatus has already been stored.
                    applyStatus = response.getInt("ApplyStatus");
                    lastResult = response.getInt("LastResult");
                    if(applyStatus == 1){//申请通过，提示是否需要解除
                        remindLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.VISIBLE);
                        photoLayout.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.VISIBLE);
                        remindText.setVisibility(View.INVISIBLE);
                        msgText.setText("您的车牌隐私保护已经启用\n是否需要解除？");
                        applyButton.setText("解除");
                        cancelButton.setText("取消");
                        // Mirrors the active state into cached bindings and sets RESULT_OK so the
                        // caller refreshes even if the user just backs out.
                        for(CarBinding pc:CarBinding.getAll()){
                            if(pc.carNo.equals(carNo)){
                                pc.privacyState =1;
                            }
                        }
                        setResult(RESULT_OK);
                    }else if(applyStatus == 2){//根据上次审核结果判断是直接提交或上传照片
                            if(lastResult ==1 ){
                                // When the previous review passed, the request is resent without a
                                // photo; uploadCallback then re-queries, so the screen moves on
                                // once the server reports a new status.
                                ParkApi.applyPrivacy(carNo, null, uploadCallback,context);
                            }else{//上传照片
                                remindLayout.setVisibility(View.GONE);
                                applyLayout.setVisibility(View.VISIBLE);
                                photoLayout.setVisibility(View.VISIBLE);
                                statusLayout.setVisibility(View.GONE);
                            }
                        }else if(applyStatus ==3){//申请中，提示等待
                        remindLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.VISIBLE);
                        photoLayout.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.VISIBLE);
                        remindText.setVisibility(View.INVISIBLE);
                        msgText.setText("您的车牌隐私保护正在申请中\n请等待...");
                        // Both buttons are hidden while pending, so the apply listener cannot run
                        // for status 3.
                        applyButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                    }else if(applyStatus ==4){//申请失败，显示原因，提示是否重新申请
                        remindLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.VISIBLE);
                        photoLayout.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.VISIBLE);
                        remindText.setVisibility(View.VISIBLE);
                        // If RejectReason is missing, the layouts are already switched but the
                        // message and button labels below are not set.
                        remindText.setText(response.getString("RejectReason"));
                        msgText.setText("是否重新申请？");
                        applyButton.setText("申请");
                        cancelButton.setText("放弃");
                    }else if(applyStatus ==5){//显示提醒页面
                        // Status 5 shows only the remind layout; any status outside 1 to 5 leaves
                        // the layout as it was.
                        remindLayout.setVisibility(View.VISIBLE);
                        applyLayout.setVisibility(View.GONE);
                    }
                     } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void onFailure(String reason, int status) {
            if(status != 0){
                reportFailure(reason,status);
            }
        }
    };

}
