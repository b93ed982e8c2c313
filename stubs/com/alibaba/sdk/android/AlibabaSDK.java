// Stand-in for the Alibaba SDK entry point (no registry serves it). asyncInit reports success to
// its callback on the main thread; getService gives the push service stand-in.
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;

public class AlibabaSDK {

    public static void setEnvironment(Environment env) {
    }

    /**
     * Always calls onSuccess in this stub; the Alibaba SDK calls onFailure when initialisation
     * fails.
     */
    public static void asyncInit(Context context, final InitResultCallback callback) {
        CloudPushService.Local.INSTANCE.attach(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static <T> T getService(Class<T> type) {
        return type == CloudPushService.class ? type.cast(CloudPushService.Local.INSTANCE) : null;
    }
}
