/*
 * Speaks the AMap navigation engine's guidance through Android text-to-speech. init creates the
 * speech engine, and its asynchronous onInit marks it ready. start registers this object as the
 * navigation listener, so each onGetNavigationText is spoken in turn. release shuts speech down,
 * and a later init or start creates it again. Only the guidance-text callback does anything.
 */
package com.solravia.parkingpay.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

import java.util.Locale;

/**
 * Speaks the navigation engine's guidance texts.
 */
public class NavigationManager implements AMapNaviListener, TextToSpeech.OnInitListener {
	private static NavigationManager instance;
	private final Context context;
	private TextToSpeech speech;
	private boolean speechReady = false;

	private NavigationManager(Context context) {
		this.context = context;
	}

	public static synchronized NavigationManager getInstance(Context context) {
		Context application = context.getApplicationContext();
		// A manager with a different application context is replaced; otherwise every caller
		// shares the one instance.
		if (instance == null || instance.context != application) {
			instance = new NavigationManager(application);
		}
		return instance;
	}

	/**
	 * Prepares the speech engine.
	 */
	public void init() {
		// A second init before release keeps the existing engine rather than starting another.
		if (speech == null) {
			speech = new TextToSpeech(context, this);
		}
	}

	/**
	 * Listens to the engine again (a route screen may have replaced the listener) and speaks.
	 */
	public void start() {
		init();
		AMapNavi.getInstance(context).setAMapNaviListener(this);
	}

	public void release() {
		if (speech != null) {
			speech.stop();
			speech.shutdown();
			speech = null;
		}
		// Cleared so that texts arriving after release stay silent until a new engine reports
		// success.
		speechReady = false;
	}

	@Override
	public void onInit(int status) {
		// speech is null here if release ran before the engine finished starting, in which case
		// the manager stays not ready.
		speechReady = status == TextToSpeech.SUCCESS && speech != null;
		if (speechReady) {
			speech.setLanguage(Locale.CHINA);
		}
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		if (speechReady) {
			// Texts that arrive before onInit succeeds are dropped, not queued. QUEUE_ADD plays
			// each new text after the current one instead of cutting it off.
			speech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
		}
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onStartNavi(int naviType) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
	}
}
