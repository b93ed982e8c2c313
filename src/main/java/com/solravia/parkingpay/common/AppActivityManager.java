/*
 * Process-wide registry of live activities, filled and emptied by BaseActivity's onCreate and
 * onDestroy. When it empties outside a configuration change, or when exitApp is called, it
 * finishes whatever is listed and ends the process.
 */
package com.solravia.parkingpay.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public class AppActivityManager {
    static AppActivityManager instance = new AppActivityManager();
    ArrayList<Activity> activities = new ArrayList();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        // Exit the process once the last activity is gone, unless it is being recreated
        if (activities.size() == 0 && !activity.isChangingConfigurations()) {
            exitApp();
        }
    }

    public void exitApp() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            it.next().finish();
        }
        // Runs right after the finish calls are issued, without waiting for those activities to be
        // destroyed.
        System.exit(0);
    }
}
