/*
 * Shows a car photo in a draggable image view. onCreate reads the "detail" intent extra and the
 * screen size, and starts a CarImageLoader thread only when the extra is present. It also
 * registers a global-layout listener on the photo view. The handler, loader and listeners are each
 * constructed with the activity itself, which gives them access to its package-visible fields.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.widget.DragImageView;

public class CarDetailActivity extends BaseActivity {
    int screenWidth;
    int screenHeight;
    String detail;
    public Handler handler = new CarDetailHandler(this);
    int statusBarHeight;
    ImageView backButton;
    Context context;
    private TextView titleText;
    DragImageView photoView;

    private ViewTreeObserver layoutObserver;
    Bitmap photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardetail);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        detail = getIntent().getStringExtra("detail");
        WindowManager windowManager = getWindowManager();
        // The size is taken from the default display once, when the activity is created, and is
        // not read again later.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleText = (TextView) findViewById(R.id.common_tiltle);
        photoView = (DragImageView) findViewById(R.id.seachcar_photo);
        titleText.setText("车辆拍照");

        // Without a detail extra no loader thread starts, so the photo view keeps whatever the
        // layout gives it.
        if (detail != null)
            new Thread(new CarImageLoader(this)).start();

        backButton.setOnClickListener(new CarDetailBackListener(this));
        backButton.setOnTouchListener(new CarDetailTouchListener(this));
        layoutObserver = photoView.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new CarDetailLayoutListener(this));
    }
}
