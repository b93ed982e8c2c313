/*
 * Shows the route image for a found car in a draggable image view. onCreate reads the "selpath"
 * extra and, only when it is present, starts a background thread running SearchCarPathImageLoader.
 * The screen size fields, pathBitmap and the public handler are shared with the loader, handler
 * and layout listener classes, which all receive this activity. A global-layout listener on the
 * image view is registered last.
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

/**
 * 寻车路线
 * 
 */
public class SeachCarPathActivity extends BaseActivity {
	DragImageView pathImage;
	ImageView backButton;
	private TextView titleView;
	String selPath;
	Bitmap pathBitmap;
	Context context;
	/**
	 * Read from the default display in onCreate, before the layout listener is registered.
	 */
	int screenWidth; // 屏幕宽度
	int screenHeight; // 屏幕高度
	int statusBarHeight;
	private ViewTreeObserver layoutObserver; // 自动布局监听

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seachcarpath);
		context = this;
		super.setFinishMode(FinishMode.FINISH_POP);
		//获取路线的图片的地址
		selPath = getIntent().getStringExtra("selpath");
		// 获取屏幕尺寸
		WindowManager windowManager = this.getWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		// 初始化视图
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		pathImage = (DragImageView) findViewById(R.id.seachcarpath_photo);
		titleView.setText("路线");
		// 获取路线图
		if (selPath != null) {
			Thread loadThread = new Thread(new SearchCarPathImageLoader(this));
			loadThread.start();
		}
		// 监听关闭
		backButton.setOnClickListener(new SearchCarPathCloseListener(this));
		backButton.setOnTouchListener(new SearchCarPathTouchListener(this));
		layoutObserver = pathImage.getViewTreeObserver();
		layoutObserver.addOnGlobalLayoutListener(new SearchCarPathLayoutListener(this));
	}
	
	/**
	 * Field initializers run when the activity object is built, before onCreate, so the handler
	 * exists before the loader thread starts.
	 */
	public Handler handler=new SearchCarPathHandler(this);
}
