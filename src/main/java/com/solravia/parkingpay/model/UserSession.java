/*
 * Holds the signed-in user's token, identity, route preferences and car number in one shared
 * instance and persists them to the application's SharedPreferences. create fills the instance
 * after login. restoreSession rebuilds it at start-up from the keys saveToPrefs writes, and asks
 * for a token refresh once the stored expiry has passed. clearSession wipes both memory and
 * preferences. markInvalid and clearSession read the static instance directly, so getInstance or
 * create must have run before either of them.
 */
package com.solravia.parkingpay.model;

import android.content.SharedPreferences;

import com.amap.api.services.core.LatLonPoint;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.callback.ParkApi;

import java.util.Date;

public class UserSession {

	public String accessToken;
	public long expireTime;
	public Date expireDate;
	

	public String mobile;
	public long userId;
	public Boolean rememberLogin = false;
	public double balance = 0.0d;
	public LatLonPoint location;
	public String city;
	public String goodsId = "";
	public String label;
	public String payPrice;
	public int couponId;

	public Boolean avoidCrowd;
	public Boolean avoidHighspeed;
	public Boolean avoidPay;
	public Boolean avoidDrive;
	public String carNumber;
	public int parkedFlag;
	public int loginFlag;
	public PayType payType;// 支付类型
	public String checkCarNumber;
	public String deviceToken;
	private boolean loggedOut;

	/**
	 * Created lazily by getInstance; create and the static helpers work on this one object instead
	 * of building new ones.
	 */
	private static UserSession instance = null;

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * A null token keeps the token the instance already holds, so re-creating the session without
	 * a token does not drop it; loggedOut is reset on every call.
	 */
	public static UserSession create(final String vlog_mobile, final long vuser_id,
			final String vaccess_token, final Boolean vremember_login) {
		instance = UserSession.getInstance();
		instance.mobile = vlog_mobile;
		instance.userId = vuser_id;
		if (vaccess_token != null)
			instance.accessToken = vaccess_token;
		instance.rememberLogin = vremember_login;
		instance.loggedOut = false;
		return instance;
	}

	/**
	 * Both checks are needed: markInvalid leaves the token in place and only sets loggedOut, and
	 * that flag alone must make this false.
	 */
	public static boolean isLoggedIn() {
		return UserSession.getInstance().accessToken != null
				&& !UserSession.getInstance().loggedOut;
	}

	public static boolean hasMobile() {
		return UserSession.getInstance().mobile != null;
	}

	/**
	 * Returns false without touching the instance when no positive userId was saved. Otherwise it
	 * rebuilds the instance via create and triggers a refresh if expireTime, stored in epoch
	 * seconds, lies in the past.
	 */
	public static boolean restoreSession() {
		SharedPreferences pref = ParkingApplication.getPreferences();
		String _vaccess_token = pref.getString("accessToken", null);
		String _vuser_mobile = pref.getString("mobile", null);
		long _vuser_id = pref.getLong("userId", 0);
		long _vexpire_time = pref.getLong("expireTime", 0);
		Boolean _vremember_login = pref.getBoolean("state", false);
		pref.getString("ParkUserId", null);

		if (_vuser_id > 0) {
			UserSession user = UserSession.create(_vuser_mobile, _vuser_id,
					_vaccess_token, _vremember_login);
			user.expireTime = _vexpire_time;
			if (new Date().getTime() / 1000 > user.expireTime) {
				ParkApi.refreshAccessToken();
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * s is a lifetime in seconds, and expireTime becomes an absolute epoch-second value. For
	 * example, a clock at 1,700,000,000 s and s = 7200 give 1,700,007,200. expireDate holds the
	 * same moment in milliseconds.
	 */
	public void setExpireTime(final long s) {
		this.expireTime = new Date().getTime() / 1000 + s;
		this.expireDate = new Date(this.expireTime * 1000l);
	}

	public void updateToken(final String token, final long expire) {
		this.accessToken = token;
		this.loggedOut = false;
		this.setExpireTime(expire);
	}

	public static void markInvalid() {
		UserSession.instance.loggedOut = true;
	}

	/**
	 * Clears the token, identity, balance and car number in memory and removes the matching keys,
	 * but leaves rememberLogin, the state key and device_token stored.
	 */
	public static void clearSession() {
		UserSession.instance.accessToken = null;
		UserSession.instance.mobile = null;
		UserSession.instance.userId = 0;
		UserSession.instance.expireTime = 0;
		UserSession.instance.balance = 0;
		UserSession.instance.carNumber = "";
		SharedPreferences.Editor editor = ParkingApplication.getPreferences().edit();
		editor.remove("mobile");
		editor.remove("userId");
		editor.remove("accessToken");
		editor.remove("expireTime");
		editor.remove("carnum");
		editor.remove("checkcarnum");
		editor.commit();
	}

	public void saveToPrefs() {
		SharedPreferences.Editor editor = ParkingApplication.getPreferences().edit();
		editor.putString("mobile", this.mobile);
		editor.putLong("userId", this.userId);
		editor.putString("accessToken", this.accessToken);
		editor.putLong("expireTime", this.expireTime);
		editor.putBoolean("state", this.rememberLogin);
		editor.putString("device_token", this.deviceToken);
		editor.commit();
	}

	/**
	 * location and all four avoid flags must be non-null, because the Booleans are unboxed and
	 * location is dereferenced; loadSettings sets all of them.
	 */
	public void saveSettings() {
		SharedPreferences.Editor editor = ParkingApplication.getPreferences().edit();
		editor.putBoolean("avoid_crowd", this.avoidCrowd);
		editor.putBoolean("avoid_highspeed", this.avoidHighspeed);
		editor.putBoolean("avoid_pay", this.avoidPay);
		editor.putBoolean("avoid_drive", this.avoidDrive);
		editor.putString("usrcity", this.city);
		editor.putFloat("usrlat", (float) this.location.getLatitude());
		editor.putFloat("", (float) this.location.getLongitude());
		editor.putString("carnum", this.carNumber);
		editor.putString("checkcarnum", this.checkCarNumber);
		editor.commit();
	}

	/**
	 * Writes into the static instance, not this, creating it if needed; coordinates are stored as
	 * floats, so they come back with float precision only.
	 */
	public void loadSettings() {
		SharedPreferences pref = ParkingApplication.getPreferences();
		UserSession.instance = UserSession.getInstance();
		UserSession.instance.avoidCrowd = pref.getBoolean("avoid_crowd", false);
		UserSession.instance.avoidHighspeed = pref.getBoolean(
				"avoid_highspeed", false);
		UserSession.instance.avoidPay = pref.getBoolean("avoid_pay", false);
		UserSession.instance.avoidDrive = pref.getBoolean("avoid_drive", false);
		UserSession.instance.city = pref.getString("usrcity", "");
		UserSession.instance.carNumber = pref.getString("carnum", "");
		UserSession.instance.checkCarNumber = pref.getString("checkcarnum", "");
		double lat = pref.getFloat("usrlat", 0.00f);
		double lon = pref.getFloat("", 0.00f);
		UserSession.instance.location = new LatLonPoint(lat, lon);
	}

	public enum PayType {
		Recharge, Pay, ServerPay
	}

}
