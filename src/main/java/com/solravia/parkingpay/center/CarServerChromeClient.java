package com.solravia.parkingpay.center;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CarServerChromeClient extends WebChromeClient {
    final CarServerWebActivity activity;

    CarServerChromeClient(CarServerWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Grants geolocation to the requesting origin without asking, and does not remember the grant.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        callback.invoke(str, true, false);
        super.onGeolocationPermissionsShowPrompt(str, callback);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden. Any lower value means a load is in progress, so the bar is
        // shown again and updated.
        super.onProgressChanged(webView, i);
        if (i == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(i);
        }
    }
}
