/*
 * Common base for the app's screens. It registers each activity with AppActivityManager for its
 * lifetime, turns on left-edge swipe-back, and reports resume and pause to the analytics agent.
 * Its finish uses the animation chosen by finishMode, and its start helpers pick slide or fade
 * transitions. It also holds shared helpers for login checks, toasts, the keyboard and dp
 * conversion, and it saves and loads the favorites and plate lists as serialized strings under
 * fixed keys in the application's preferences.
 */
package com.solravia.parkingpay.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.widget.swipeBackLayout.SwipeBackActivity;
import com.solravia.parkingpay.widget.swipeBackLayout.SwipeBackLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends SwipeBackActivity {
    public static int displayHeight = 0;
    public static int displayWidth = 0;
    /**
     * One static list shared by all activities; saveFavorites writes it, but loadFavorites returns
     * its result without assigning it here.
     */
    public static List<Map<String, Object>> favoriteItems = new ArrayList();
    private Context appContext;
    public SwipeBackLayout swipeBackLayout;
    protected final String className = getClass().getSimpleName();
    /**
     * Defaults to sliding out; see finish.
     */
    private FinishMode finishMode = FinishMode.FINISH_POP;
    private Toast toast = null;

    public enum FinishMode {
        FINISH_POP,
        FINISH_NONE,
        FINISH_DISMISS,
        FINISH_FADE
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appContext = this;
        // Paired with removeActivity in onDestroy. Once the last registered activity is destroyed,
        // other than for a configuration change, the process exits.
        AppActivityManager.getInstance().addActivity(this);

        swipeBackLayout = getSwipeBackLayout();
        // Swipe-back is tracked only from the left edge, with the edge size of 480 passed to
        // SwipeBackLayout as is.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        swipeBackLayout.setEdgeSize(480);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public void requireLogin() {
        // Only when a saved session cannot be restored is an identity request sent; its errors go
        // through RequestErrorCallback and its success is ignored.
        if (!UserSession.restoreSession()) {
            ParkApi.identityAuth(new RequestErrorCallback(this));
        }
    }

    public boolean isReady() {
        // Ready requires both a login and a mobile number.
        return UserSession.isLoggedIn() && UserSession.hasMobile();
    }

    /**
     * Takes effect at the next call to finish.
     */
    public void setFinishMode(FinishMode finishMode) {
        this.finishMode = finishMode;
    }

    /**
     * true hides the status bar, false shows it.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * false: the screen can't be closed by dragging it from the left edge.
     */
    public void setSwipeBackEnabled(boolean enabled) {
        setSwipeBackEnable(enabled);
    }

    public void hideKeyboard() {
        View peekDecorView = getWindow().peekDecorView();
        // Without a decor view there is no window token, so nothing is hidden.
        if (peekDecorView != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    public int dpToPx(float f) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, density 2.75 and
        // 10dp give 27.5 + 0.5 = 28.
        return (int) ((ParkingApplication.getScreenDensity() * f) + 0.5f);
    }

    public int getSdkVersion() {
        try {
            // Build.VERSION.SDK is the API level as a string; a value that is not a number gives
            // 0.
            return Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveFavorites() {
        SharedPreferences.Editor preferencesEdit = ParkingApplication.getPreferences().edit();
        try {
            // commit writes synchronously, and its boolean result is ignored.
            preferencesEdit.putString("favorites", AppUtils.serializeList(favoriteItems));
            preferencesEdit.commit();
        } catch (IOException e) {
            // On a serialization error nothing is written and the previously saved value stays.
            e.printStackTrace();
        }
    }

    public List<Map<String, Object>> loadFavorites() {
        // With nothing saved, null is passed to deserializeList; an IOException or an unknown
        // class makes this method return null.
        String string = ParkingApplication.getPreferences().getString("favorites", null);
        List<Map<String, Object>> list = null;
        try {
            list = AppUtils.deserializeList(string);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
        return list;
    }

    /**
     * Same storage pattern as saveFavorites, under its own key; the list parameter is a raw type.
     */
    public void saveCarNums(List list) {
        SharedPreferences.Editor preferencesEdit = ParkingApplication.getPreferences().edit();
        try {
            preferencesEdit.putString("carnums", AppUtils.serializeList(list));
            preferencesEdit.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The deserialized list is assigned to a list of strings without any check on its elements,
     * and it is null when reading fails.
     */
    public List<String> loadCarNums() {
        String string = ParkingApplication.getPreferences().getString("carnums", null);
        List<String> list = null;
        try {
            list = AppUtils.deserializeList(string);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
        return list;
    }

    public void showToast(String message) {
        // One Toast is created on first use and then reused, so a new message replaces the text of
        // the one already showing.
        if (this.toast == null) {
            this.toast = Toast.makeText(this.appContext, message, Toast.LENGTH_LONG);
        } else {
            this.toast.setText(message);
        }
        this.toast.show();
    }

    @Override
    public void finish() {
        // FINISH_NONE falls to the default case and closes with no custom transition.
        switch (finishMode) {
            case FINISH_POP:
                finishSlideOut();
                break;
            case FINISH_DISMISS:
                finishToBottom();
                break;
            case FINISH_FADE:
                finishFade();
                break;
            default:
                super.finish();
                break;
        }
    }


    @Override
    @Deprecated
    public void startActivity(Intent intent) {
        // Every plain startActivity call on these screens gets the slide-in-from-right transition.
        startActivityAnimated(intent);
    }

    public void startActivityAnimated(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition is called right after the start or finish it animates; every
        // helper below keeps this order.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void finishSlideOut() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void startActivityClearTop(Intent intent) {
        // CLEAR_TOP brings back an existing instance by closing the activities above it, so this
        // uses the backward slide pair.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void startActivityFromBottom(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    public void startActivityFade(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void finishFade() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void finishToBottom() {
        super.finish();
        // Counterpart of startActivityFromBottom, used by FINISH_DISMISS.
        overridePendingTransition(R.anim.none, R.anim.slide_out_bottom);
    }

    public void startActivityClearTopFromBottom(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.startActivity(intent);
        // Uses the same transition pair as finishToBottom rather than a bottom entrance.
        overridePendingTransition(R.anim.none, R.anim.slide_out_bottom);
    }
}
