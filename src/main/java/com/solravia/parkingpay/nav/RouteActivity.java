/*
 * Shows a driving route from the current position to a destination given in the intent extras,
 * with its length, travel time and sequence of roads, and leads to the preference and guidance
 * screens. onCreate binds the views and the map, fixing the start from GeoPoint.getCurrent() and
 * the end from the extras. Each onResume derives a strategy from UserSession, asks the shared
 * AMapNavi engine to calculate and shows a spinner; onCalculateRouteSuccess or
 * onCalculateRouteFailure later dismisses it and fills in the text. As the map's location source,
 * the activity also runs a location client while resumed and pushes good fixes into GeoPoint.
 */
package com.solravia.parkingpay.nav;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;

import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMapNaviListener {
	
	/**
	 * Package-private, like aMap and backIcon, likeText and navText, because the separate listener
	 * classes in this package read these fields directly.
	 */
	Context context;
	
	AMap aMap;
	private UiSettings uiSettings;
	private MapView mapView;
	
	private View navView;
	ImageView backIcon;
	TextView navText;
	TextView likeText;
	private TextView timeText;
	private TextView distanceText;
	private TextView roadLineText;
	
	/**
	 * Set once in setupMap; later location fixes do not move the start point.
	 */
	private NaviLatLng startPoint;
	private NaviLatLng endPoint;
	private double endLatitude;
	private double endLongitude;
	
	
	private AMapNavi naviEngine;
	private RouteOverLay routeOverlay;
	private int routeStrategy;
	
	private ProgressDialog progressDialog = null;
	/**
	 * Single-element lists filled once in setupMap and passed unchanged to every calculateRoute
	 * call.
	 */
	private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
	
	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		
		context = this;
		
		setSwipeBackEnabled(false);
		
		Intent intent = getIntent();
		// Missing extras default to 0, which puts the destination at latitude 0, longitude 0.
		endLatitude = intent.getDoubleExtra("endlatitude", 0);
		endLongitude = intent.getDoubleExtra("endlongitude", 0);
		
		setFinishMode(FinishMode.FINISH_FADE);
		
		mapView = (MapView) findViewById(R.id.route_map);
		mapView.onCreate(savedInstanceState);

		bindViews();

		initMap();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		
		// Enabling my-location makes the map call activate, which recreates the location client
		// that deactivate in onPause destroyed and set to null.
		aMap.setMyLocationEnabled(true);
		
		UserSession session = UserSession.getInstance();
		// avoidCrowd is tested first, so avoidHighspeed only decides the strategy when avoidCrowd
		// is off.
		if (session.avoidCrowd) {
			// Example: crowd on and pay off gives DrivingFastestTime; crowd off and highspeed on
			// gives DrivingNoExpressways; both off gives DrivingDefault whatever avoidPay says.
			if (session.avoidPay) {
				routeStrategy = AMapNavi.DrivingAvoidCongestion;
			} else {
				routeStrategy = AMapNavi.DrivingFastestTime;
			}
		} else if (session.avoidHighspeed) {
			routeStrategy = AMapNavi.DrivingNoExpressways;
		} else {
			routeStrategy = AMapNavi.DrivingDefault;
		}
		// Calculated here, after the strategy, so a return from the preferences recalculates.
		calculateRoute();
		//
		//	计算路经需要一定的时间，所以在这里启动一个等待对话框，以免用户初始操作
		//
		showProgress();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops and destroys the location client and drops the map's listener, so no fixes are
		// handled while the screen is paused.
		deactivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// AMapNavi is a process-wide instance, so this activity unregisters itself instead of
		// leaving route callbacks pointed at a destroyed screen.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		// A spinner still showing at this point is dismissed so it does not outlive the activity's
		// window.
		dismissProgress();
		// Normally already null here, because onPause's deactivate destroys the client and clears
		// the field.
		if (locationClient != null) {
			locationClient.onDestroy();
		}
	}

	private void bindViews() {
		// The engine must be set here, before onResume's first calculateRoute; registering as its
		// listener sends the success and failure callbacks to this activity.
		naviEngine = AMapNavi.getInstance(this);
		naviEngine.setAMapNaviListener(this);
		
		backIcon = (ImageView) findViewById(R.id.ic_route_back);
		likeText = (TextView) findViewById(R.id.route_like);
		navText = (TextView) findViewById(R.id.route_tx_nav);
		timeText = (TextView) findViewById(R.id.route_time);
		roadLineText = (TextView) findViewById(R.id.route_road_line);
		distanceText = (TextView) findViewById(R.id.route_distance);
		navView = findViewById(R.id.route_view_nav);
		
		// Each touch listener only gives visual feedback and returns false, so the matching click
		// listener still receives the tap.
		backIcon.setOnClickListener(new RouteBackClickListener(this));
		backIcon.setOnTouchListener(new RouteBackTouchListener(this));
		likeText.setOnClickListener(new RouteLikeClickListener(this));
		likeText.setOnTouchListener(new RouteLikeTouchListener(this));
		navView.setOnClickListener(new RouteNavClickListener(this));
		navView.setOnTouchListener(new RouteNavTouchListener(this));
	}

	private void initMap() {
		// The guard keeps map setup to a single pass, and aMap stays non-null from here on.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			
			setupMap();
		}
	}

	private void setupMap() {
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setScaleControlsEnabled(true);
		
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		// Alpha 0 makes the accuracy circle invisible, matching the transparent, zero-width
		// stroke.
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 10));
		myLocationStyle.strokeWidth(0);
		aMap.setMyLocationStyle(myLocationStyle);
		
		// As location source, this activity receives activate and deactivate calls from the map
		// whenever my-location is turned on or off.
		aMap.setLocationSource(this);
		// Created empty; the path is attached only in onCalculateRouteSuccess.
		routeOverlay = new RouteOverLay(aMap, null);
		
		// The start point is the last stored fix, or 0,0 if no fix has arrived yet.
		startPoint = new NaviLatLng(GeoPoint.getCurrent().latitude, GeoPoint.getCurrent().longitude);
		endPoint = new NaviLatLng(endLatitude, endLongitude);
		
		startPoints.add(startPoint);
		endPoints.add(endPoint);
		
		aMap.setOnMapLoadedListener(new RouteMapLoadedListener(this));
	}
	
	private void showProgress() {
		// The dialog is reused across resumes; it cannot be cancelled, so the user waits until a
		// route callback dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在计算路径...");
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	private void calculateRoute() {
		// The boolean only says whether the request was accepted; the route itself arrives later
		// through onCalculateRouteSuccess or onCalculateRouteFailure. Null means no waypoints.
		boolean accepted = naviEngine.calculateDriveRoute(startPoints, endPoints, null, routeStrategy);
		if (!accepted) {
			showToast("路线计算失败,检查参数情况");
			dismissProgress();
		}
	}
	
	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onStartNavi(int i) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

	}

	@Override
	public void onGetNavigationText(int i, String s) {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onCalculateRouteSuccess() {
		// Zooms to the same level 15 that RouteMapLoadedListener uses, then removes the waiting
		// spinner.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		dismissProgress();
		
		AMapNaviPath naviPath = naviEngine.getNaviPath();
		List<AMapNaviGuide> naviGuideList = naviEngine.getNaviGuideList();
		String roadInfo = "";
		if (naviPath != null) {
			long length = naviPath.getAllLength();
			long time = naviPath.getAllTime();
			
			// The overlay draws the route colored by traffic with a red destination icon; on a
			// later resume another calculation adds the new route through the same overlay.
			routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_red_position));
			routeOverlay.setTrafficLine(true);
			routeOverlay.setRouteInfo(naviPath);
			routeOverlay.addToMap();
			
			String roadName = "";
			// Appends a name only when it differs from the previous guide's name and is not empty.
			// Example: A, A, "", B builds "A→B→"; the empty entry resets roadName, so A, "", A
			// gives "A→A→".
			for (int i = 0; i < naviGuideList.size(); i++) {
				if (!roadName.equals(naviGuideList.get(i).getName())) {
					roadName = naviGuideList.get(i).getName();
					roadInfo = roadName.isEmpty() ? roadInfo : roadInfo + roadName + "→";
				}
			}
			// Trims the final arrow, so "A→B→" becomes "A→B"; an empty roadInfo is left empty.
			if (roadInfo.endsWith("→")) {
				roadInfo = roadInfo.substring(0, roadInfo.length() - 1);
			}
			
			// Lengths are in meters. Example: 12345 becomes 12345/1000×10 = 123.45, rounded to 123
			// and divided by 10, giving "12.3公里". Exactly 1000 still shows as "1000米".
			if (length > 1000) {
				distanceText.setText(Math.round((float) length / 1000 * 10) / 10f + "公里");
			} else {
				distanceText.setText((int) length + "米");
			}
			// Times are in seconds. Example: 5400 gives 1小时30分钟, and 3599 gives 59分钟. Anything
			// under 60 shows as 0分钟, because the division truncates.
			if (time / 3600 >= 1) {
				int hour = (int) (time / 3600);
				int min = (int) (time % 3600 / 60);
				timeText.setText(hour + "小时" + min + "分钟");
			} else {
				timeText.setText(time / 60 + "分钟");
			}
			roadLineText.setText(roadInfo);
		}
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		// The engine's error code is appended to the message.
		showToast("路径规划出错" + errorCode);
		dismissProgress();
	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArrivedWayPoint(int i) {

	}

	@Override
	public void onGpsOpenStatus(boolean opened) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		// The listener is always replaced, but a client is created only when none exists, which is
		// on first activation or after deactivate has cleared it.
		this.locationChangedListener = onLocationChangedListener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// Requests a high-accuracy fix every 500 ms while the map's my-location layer is
			// active.
			locationOption.setInterval(500);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener makes onLocationChanged drop any fix that arrives after
		// deactivation.
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are ignored while deactivated, and failed fixes (nonzero error code, 0,0) always.
		if (locationChangedListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
			locationChangedListener.onLocationChanged(amapLocation);
			
			// Updates only GeoPoint's current position; startPoint and startPoints keep the value
			// captured in setupMap.
			GeoPoint.updateCurrent(amapLocation.getLatitude(), amapLocation.getLongitude());
		}
	}
}
