/*
 * Application holding process-wide static state: screen density, size, status bar height, the
 * launch date and the app context. The constructor installs the crash handler, and onCreate
 * records today's date and starts the Alibaba SDK, passing SdkInitCallback this application.
 * registerCloudPush registers the push service with a CloudPushInitCallback. The screen values
 * stay 0 and appContext stays null until an activity calls initialize.
 */
package com.solravia.parkingpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.Calendar;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.push.CloudPushService;
import com.umeng.socialize.utils.Log;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.util.AppUtils;

public class ParkingApplication extends Application {
    /**
     * It is installed in the constructor, so it covers uncaught exceptions from as soon as the
     * Application object exists.
     */
    public final static Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
            new CrashLogHandler();
    private static final String LOG_TAG = "Init";
    private static Context appContext;


    /** 当前屏幕的密度 */
    private static float screenDensity = 0;
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /** 状态栏高度 */
    public static int statusBarHeight;
    /** 启动当天：年、月（从0起，同Calendar.MONTH）、日 */
    public static int year, month, day;

    public ParkingApplication() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    public static Context getAppContext() {
        return ParkingApplication.appContext;
    }


    public static void setScreenDensity(float densityV)
    {
        ParkingApplication.screenDensity = densityV;
    }

    public static float getScreenDensity()
    {
        return ParkingApplication.screenDensity;
    }

    protected static void setScreenWidth(int screenWidth) {
        ParkingApplication.screenWidth = screenWidth;
    }

    public static int getScreenWidth() {
        return ParkingApplication.screenWidth;
    }

    public static void setScreenHeight(int screenHeight) {
        ParkingApplication.screenHeight = screenHeight;
    }

    public static int getScreenHeight() {
        return ParkingApplication.screenHeight;
    }

    public static void initialize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setScreenDensity(metrics.density);
        setScreenWidth(metrics.widthPixels);
        setScreenHeight(metrics.heightPixels);

        statusBarHeight = AppUtils.getStatusBarHeight(activity);

        // Storing the application context rather than the activity keeps the static field from
        // holding the launching activity alive.
        appContext = activity.getApplicationContext();

        GeocodeHelper.init(appContext);
    }

    public static SharedPreferences getPreferences() {
        // Throws NullPointerException if called before initialize, since appContext is still null
        // then.
        return ParkingApplication.appContext.getSharedPreferences("SP", MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ParkApi.setContext(this);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        //推送及相关模块初始化
        AlibabaSDK.setEnvironment(Environment.ONLINE);
        AlibabaSDK.asyncInit(getApplicationContext(), new SdkInitCallback(this));

    }

    /**
     * 推送通道注册
     */
    void registerCloudPush(Context context) {
        //获取推送服务
        CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        // With no service available, nothing is registered and only an info line is logged.
        if(pushService != null) {
            //设置日志
            pushService.setLogLevel(2);
            pushService.register(context,new CloudPushInitCallback(this));
        } else {
            Log.i(LOG_TAG,"CloudPushService is null");
        }

    }
}
