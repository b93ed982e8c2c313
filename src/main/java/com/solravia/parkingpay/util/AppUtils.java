/*
 * Groups static helpers shared by the app's screens. They read a UTF-8 stream into text, trim
 * EditText input and convert between the two map coordinate types. They also Base64-wrap
 * Java-serialised lists so they can be stored as strings, read the device id and app version,
 * convert dp to pixels, and measure view and status-bar heights. The helpers keep no state of
 * their own, and some reach the application context or screen density through ParkingApplication.
 */
package com.solravia.parkingpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.solravia.parkingpay.ParkingApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {
	public final static String ACTION_PARK_SUCCESS = "com.solravia.parkingpay.park.success.acition";
	public final static String ACTION_TIMES = "com.solravia.parkingpay.times.acition";
	public final static String ACTION_STOP_SERVICE = "com.solravia.parkingpay.stopservice.acition";
	
	/**
	 * Joins all lines with their line breaks dropped, so two lines a and b become ab. The stream
	 * is not closed here, and a read error just ends the text early.
	 */
	public static String readStream(InputStream inputStream){
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * 获取输入框中的字符,输入框无输入时返回""
	 * @param edit
	 * @return
	 */
	public static String getText(EditText edit){
		// A null EditText, null text and whitespace-only input all give an empty result; any other
		// input is returned trimmed.
		if(edit==null||edit.getText()==null||edit.getText()!=null&&edit.getText().toString().trim().equals("")){
			return "";
		}else{
			return edit.getText().toString().trim();
		}
	}
	
	/**
	 * LatLonPoint类型转为LatLng类型
	 * @param latLonPoint
	 * @return
	 */
	public static LatLng toLatLng(LatLonPoint latLonPoint){
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
	
	/**
	 * The list and its elements must be Serializable; Base64.DEFAULT inserts line breaks, which
	 * the matching DEFAULT decode in deserializeList accepts.
	 */
	public static String serializeList(List list) throws IOException {
		@SuppressWarnings("resource")
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(list);
		String listString =new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		return listString;
	}
	
	/**
	 * Reverses serializeList: null input gives null, and the read object is cast to List without a
	 * check.
	 */
	public static List deserializeList(String listString) throws IOException, ClassNotFoundException {
		if(null==listString){
			return null;
		}
		byte[] bytes = Base64.decode(listString.getBytes(), Base64.DEFAULT);
		@SuppressWarnings("resource")
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ObjectInputStream ois = new ObjectInputStream(bais);
		List listObj = (List) ois.readObject();
		ois.close();
		return listObj;
	}
	
	/**
	 * An id that is null or shorter than five characters is replaced by a fixed twelve-character
	 * fallback, so callers get at least five characters.
	 */
	public static final String getDeviceId() {
		final TelephonyManager tm = (TelephonyManager) ParkingApplication.getAppContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null || deviceId.equals("") || deviceId.length() < 5)
			deviceId = "000000000000";
		return deviceId;
	}
	
	/**
	 * 按指定格式格式化时间
	 * @param time 时间
	 * @param forMatStr 需要的时间日期的格式如：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String formatDate(long time,String forMatStr){
		// time is in epoch milliseconds, and the pattern is applied in the device's default time
		// zone and locale.
		Date date = new Date(time);
		SimpleDateFormat timeSdf = new SimpleDateFormat(forMatStr);
		return timeSdf.format(date);
	}
	
	/**
	 * code true returns versionCode as text and false returns versionName; if the package lookup
	 * fails, the initial empty version is returned.
	 */
	public static String getVersion(Context context, boolean code) { // 获得版本号
		String version = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm
					.getPackageInfo(context.getPackageName(), 0);
			if (code) {
				version = "" + pi.versionCode;
			} else {
				version = pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Rounds to the nearest pixel: with density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which is
	 * truncated to 21.
	 */
	public static int dpToPx(float dp) {
		float screenDensity = ParkingApplication.getScreenDensity();
		return (int) (screenDensity * dp + 0.5f);
	}
	
	/**
	 * Measures the height a view will take, using its layout params if any.
	 * 
	 * @param view Some view in a View hierarchy.
	 */
	public static int measureHeight(View view) {
		// To calculate the height of the view before its creation, we'll measure it
		// using the view's LayoutParameters, if any
		ViewGroup.LayoutParams parameters = view.getLayoutParams();
		if (parameters == null) {
			parameters = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// If it's a match_parent parameter, we have to use our best approximation
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, parameters.width);
		int heightSpec;

		// A positive fixed height is measured exactly; match_parent, wrap_content or zero fall
		// back to the content's own height.
		if (parameters.height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(parameters.height,
					View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}

		view.measure(widthSpec, heightSpec);
		return view.getMeasuredHeight();
	}
	
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// When the visible frame reports no top offset, the height is read instead from the
		// platform's internal dimen resource via reflection. If any step of that fails, 0 is
		// returned.
		if (0 == statusBarHeight) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
