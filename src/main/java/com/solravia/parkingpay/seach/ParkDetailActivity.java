/*
 * Shows one parking lot's details. onCreate reads the ParkId extra, builds the views and a fixed
 * map with one centred marker, then asks ParkApi for the lot's details with loadCallback.
 * refreshView copies the package-visible fields (coordinates, name, address, state, counts, price
 * text) into the views and moves the camera and marker to the lot, so those fields must be filled
 * before it runs. Taps go back, start RouteActivity with the lot's coordinates, add or cancel the
 * favourite through ParkApi, or share. Sharing opens a bottom dialog, registers the platforms and
 * requests a map screenshot, while the MapView follows the activity lifecycle through the
 * forwarded calls.
 */
package com.solravia.parkingpay.seach;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.MarkerIcons;
import com.solravia.parkingpay.nav.RouteActivity;
import com.solravia.parkingpay.util.FocusHelper;

import java.util.Map;

public class ParkDetailActivity extends BaseActivity implements View.OnClickListener
{
    //车场id
    int parkId;
    /**
     * state is used in two ways: as a 1-based index into the icon arrays, and to pick the
     * availability word when the total is unknown. stateType picks the array: 1 uses parkIcons and
     * 2 uses roadparkIcons; any other value leaves the icon unchanged.
     */
    int state;
    int stateType;
    /**
     * 0 hides the phone icon in refreshView; any other value shows it.
     */
    int hasPhone;
    /**
     * -1 marks an unknown count in either field; refreshView shows each combination differently.
     */
    int freeNum;
    int totalNum;
    double latitude, longitude;
    String address;
    String parkName;
    /**
     * The literal text "null" counts as no price, and the price view then keeps whatever it showed
     * before.
     */
    String priceDesc;
    ImageView backView;
    ImageView starView;
    private ImageView stateView;
    private ImageView phoneView;
    private Button shareButton;
    private TextView addressView;
    private TextView parkNameView;
    private TextView spaceView;
    private TextView priceDescView;
    private View navView;
    View collectView;
    private TextView collectTextView;
    TextView navTextView;

    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private Marker marker;
    AlertDialog shareDialog;
    Context context;
    private TextView standardView;
    /**
     * Set by isFavorite to the matching favourite entry, whose FavoriteId is the value
     * cancelFavorite is given.
     */
    Map<String, Object> currentPark;

    /**
     * 第三方服务SDK
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkdetail);
        context = this;

        setFinishMode(FinishMode.FINISH_POP);

        // The MapView must get onCreate with the saved state before initMap calls getMap, so this
        // step comes first.
        mapView = (MapView) findViewById(R.id.detail_map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        Intent intent = getIntent();
        // A missing extra gives 0, which is still sent to the detail query as "0".
        parkId = intent.getIntExtra("ParkId", 0);

        initViews();
        initMap();
        // The request is sent after initViews and initMap, so the views, aMap and marker already
        // exist when its result arrives.
        ParkApi.getParkDetails("" + parkId, loadCallback, context);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.ic_park_detail_back);
        starView = (ImageView) findViewById(R.id.park_detail_star);
        stateView = (ImageView) findViewById(R.id.park_detail_state);
        phoneView = (ImageView) findViewById(R.id.park_detail_iphone);
        shareButton = (Button) findViewById(R.id.park_detail_share);
        addressView = (TextView) findViewById(R.id.park_detail_address);
        standardView = (TextView) findViewById(R.id.park_detail_stander);
        parkNameView = (TextView) findViewById(R.id.park_detail_parkname);
        spaceView = (TextView) findViewById(R.id.park_detail_space);
        priceDescView = (TextView) findViewById(R.id.park_detail_pricedesc);
        navView = findViewById(R.id.park_detail_view_nav);
        collectView = findViewById(R.id.park_detail_view_collection);
        navTextView = (TextView) findViewById(R.id.park_detail_tx_nav);
        collectTextView = (TextView) findViewById(R.id.park_detail_tx_collection);

        FocusHelper.bindFocusEffects(shareButton);
        backView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        navView.setOnClickListener(this);
        collectView.setOnClickListener(this);

        backView.setOnTouchListener(new ParkDetailTouchListener(this));
        navView.setOnTouchListener(new ParkDetailNavTouchListener(this));
    }

    private void initMap()
    {
        // Guarded so the map, its UI settings and the marker are built only once, even if initMap
        // runs again.
        if (aMap == null)
        {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setupMap();
        }
    }

    private void setupMap()
    {
        // Zoom 16 is set once here; refreshView later changes only the centre, so this zoom is
        // kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        // 将mark标于地图中心
        MarkerOptions markerOptions = new MarkerOptions();     //准备Mark数据
        // An anchor of 0.5, 0.5 puts the icon's centre, not its bottom edge, on the lot's
        // position. The marker is added with no position; refreshView places it.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_red_position_x)));   //设置Mark图标
        marker = aMap.addMarker(markerOptions); //addMarker

        // Compass, zoom buttons, location button and the scroll and zoom gestures are all turned
        // off, so the map stays fixed on the lot that refreshView centres.
        uiSettings.setCompassEnabled(false);
        // 关闭缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        // 关闭定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 关闭手势！！
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
    }

    /**
     * These field initialisers run during construction, before onCreate, so each callback holds
     * this activity from the start.
     */
    ApiCallback loadCallback = new ParkDetailQueryCallback(this);

    ApiCallback collectCallback = new FavoriteAddCallback(this);

    ApiCallback cancelCallback = new FavoriteRemoveCallback(this);

    /**
     * 刷新视图
     */
    final void refreshView()
    {
        // Stays empty, and so clears the space text, when totalNum is -1 and state is outside 1 to
        // 4.
        String spaceText = "";

        LatLng latLng = new LatLng(latitude, longitude);
        // Only the centre changes here, so the zoom set in setupMap is kept. The marker is moved
        // to the same point.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        marker.setPosition(latLng);

        standardView.setText("\u6536\u8d39\u6807\u51c6\uff1a");

        // The star is drawn at alpha 125 of 255 when the lot is already a favourite and fully
        // opaque otherwise. isFavorite also records currentPark as a side effect.
        if (favoriteItems != null && isFavorite())
        {
            starView.setAlpha(125);
        }
        else
        {
            starView.setAlpha(255);
        }

        addressView.setText(address);
        parkNameView.setText(parkName);
        if (stateType == 1)
        {
            // state 1 maps to index 0, so state must be at least 1 and within the array's length.
            stateView.setImageResource(MarkerIcons.parkIcons[state - 1]);
        }
        else if (stateType == 2)
        {
            stateView.setImageResource(MarkerIcons.roadparkIcons[state - 1]);
        }
        if (!priceDesc.equals("null"))
        {
            priceDescView.setText(priceDesc);
        }
        if (hasPhone == 0)
        {
            phoneView.setVisibility(View.GONE);
        }
        else
        {
            phoneView.setVisibility(View.VISIBLE);
        }

        // Examples: freeNum -1 gives the unknown label whatever the total is. freeNum 12 with
        // totalNum 50 gives the label plus "12/50". freeNum 12 with totalNum -1 and state 2 gives
        // 12 followed by the word chosen for state 2.
        if (freeNum == -1)
        {
            spaceText = "\u8f66\u4f4d\uff1a\u672a\u77e5";
        }
        else if (totalNum == -1)
        {
            if (state == 1)
            {
                spaceText = "\u8f66\u4f4d\uff1a" + freeNum + "/\u7a7a\u95f2";
            }
            else if (state == 2)
            {
                spaceText = "\u8f66\u4f4d\uff1a" + freeNum + "/\u8f83\u5c11";
            }
            else if (state == 3)
            {
                spaceText = "\u8f66\u4f4d\uff1a" + freeNum + "/\u7d27\u5f20";
            }
            else if (state == 4)
            {
                spaceText = "\u8f66\u4f4d\uff1a" + freeNum + "/\u672a\u77e5";
            }
        }
        else
        {
            spaceText = "\u8f66\u4f4d\uff1a" + freeNum + "/" + totalNum;
        }

        spaceView.setText(spaceText);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 返回
            case R.id.ic_park_detail_back:
                finishSlideOut();
                break;
            // 分享
            case R.id.park_detail_share:
                share();
                break;
            case R.id.park_detail_view_nav:
                Intent intent = new Intent(context, RouteActivity.class);
                intent.putExtra("endlatitude", latitude);
                intent.putExtra("endlongitude", longitude);
                startActivityFade(intent);
                break;
            case R.id.park_detail_view_collection:
                collectView.setEnabled(false);//防双击
                // With no favourites list the lot is treated as not a favourite and an add is
                // sent. The collect view disabled above is not enabled again anywhere in this
                // method.
                if (favoriteItems != null)
                {
                    if (isFavorite())
                    {
                        // currentPark was just set by the isFavorite call above, so its FavoriteId
                        // belongs to this lot.
                        ParkApi.cancelFavorite((String) currentPark.get("FavoriteId"), cancelCallback);
                    }
                    else
                    {
                        ParkApi.addFavorite("1", "" + parkId, null, null, null, collectCallback);
                    }
                }
                else
                {
                    ParkApi.addFavorite("1", "" + parkId, null, null, null, collectCallback);
                }
                break;
        }
    }

    /**
     * Scans favoriteItems and compares each entry's ParkId with parkId as text, so a ParkId stored
     * as a number never matches. It stops at the first match after recording it in currentPark;
     * with no match, currentPark keeps any earlier value. favoriteItems must be non-null, and both
     * callers check this first.
     */
    private Boolean isFavorite()
    {
        for (Map<String, Object> item : favoriteItems)
        {
            if ((item.get("ParkId")).equals("" + parkId))
            {
                currentPark = item;//记录一下当前车场信息,方面取消收藏
                return true;
            }
        }
        return false;
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog()
    {
        // The content view and window attributes are applied after show(). The buttons below are
        // then looked up on this window, not on the activity.
        shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.bottom_share);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        // 设置宽度，可参考PopWindow
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog's width is set to displayWidth, and the window is anchored to the bottom with
        // the popup animation.
        params.width = displayWidth;
        window.setAttributes(params);

        Button weixinButton = (Button) window.findViewById(R.id.btn_share_weixin);
        Button weixinCircleButton = (Button) window.findViewById(R.id.btn_share_weixin_circle);
        Button sinaButton = (Button) window.findViewById(R.id.btn_share_sina);
        Button qqButton = (Button) window.findViewById(R.id.btn_share_qq);
        Button cancelButton = (Button) window.findViewById(R.id.btn_share_cancle);

        FocusHelper.bindFocusEffects(cancelButton);

        weixinButton.setOnClickListener(new WeixinShareClickListener(this));
        weixinCircleButton.setOnClickListener(new WeixinCircleShareClickListener(this));
        sinaButton.setOnClickListener(new SinaShareClickListener(this));
        qqButton.setOnClickListener(new ShareQqListener(this));
        cancelButton.setOnClickListener(new ParkDetailDismissListener(this));
    }

    /**
     * Posts the social service's current share content to the chosen platform, with a
     * ShareListener bound to this activity.
     */
    void performShare(SHARE_MEDIA platform)
    {
        socialService.postShare(context, platform, new ShareListener(this));
    }

    /**
     * 分享
     */
    private void share()
    {
        // 设置分享对话框
        showShareDialog();

        // 设置新浪SSO handler
        configSinaSso();

        // The screenshot is requested last, after the dialog and platforms are set up; the
        // listener receives the map image asynchronously.
        captureMapShot();
    }

    /**
     * 设置新浪SSO handler
     */
    private void configSinaSso()
    {
        // Also registers the WeChat and QQ handlers, so every share tap registers fresh handlers
        // for all platforms.
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());

        configWeixin();
        configQq();
    }

    private void configWeixin()
    {
        // 添加微信平台
        UMWXHandler wxSsoHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxSsoHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Both handlers use the same credentials; setToCircle(true) makes this second one serve
        // the circle target instead of a single chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void configQq()
    {
         // 添加QQ支持, 并且设置QQ分享内容的target url
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 截取屏幕
     */
    private void captureMapShot()
    {
        aMap.getMapScreenShot(new MapShareScreenshotListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        /**
         * 使用SSO授权必须添加如下代码
         */
        super.onActivityResult(requestCode, resultCode, data);

        // Looks up a handler for this request code after the base call; codes with no registered
        // handler are ignored here.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
        {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
