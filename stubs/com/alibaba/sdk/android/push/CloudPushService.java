// Stand-in for the Alibaba cloud push service (no registry serves the SDK). Registration succeeds
// at once (on the main thread); the device id is stable for this app on this device. Messages do
// not come from here: a broadcast reaches the app's MessageReceiver (see that class).
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public interface CloudPushService {

    void setLogLevel(int level);

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    /** The one service that AlibabaSDK.getService hands out. */
    final class Local implements CloudPushService {
        public static final Local INSTANCE = new Local();
        private String deviceId;

        public synchronized void attach(Context context) {
            if (deviceId == null && context != null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                deviceId = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + androidId)
                        .getBytes()).toString().replace("-", "");
            }
        }

        /**
         * Ignores the level in this stub, unlike the Alibaba SDK, which sets how much it logs.
         */
        @Override
        public void setLogLevel(int level) {
        }

        /**
         * Always calls onSuccess in this stub; the Alibaba SDK calls onFailed when registration
         * fails.
         */
        @Override
        public void register(Context context, final CommonCallback callback) {
            attach(context);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }

        @Override
        public synchronized String getDeviceId() {
            return deviceId;
        }
    }
}
