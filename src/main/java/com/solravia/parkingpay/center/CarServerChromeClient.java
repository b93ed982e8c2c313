/*
 * Chrome client for CarServerWebActivity's web view: it answers geolocation prompts by comparing
 * origins with the activity's page URL, and drives the activity's progress bar from the page load
 * progress.
 */
package com.solravia.parkingpay.center;

import android.net.Uri;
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
     * Grants geolocation only to the origin of the page this screen opened, and does not remember
     * the answer.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        Uri page = Uri.parse(activity.url);
        Uri requested = Uri.parse(str);
        // Host and scheme must both match, compared without case, and a page with no host or
        // scheme denies; for example, a request with the same host but http where the page uses
        // https is denied.
        callback.invoke(str, page.getHost() != null && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(requested.getScheme()), false);
        super.onGeolocationPermissionsShowPrompt(str, callback);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // At 100 the bar is hidden; any lower value shows it again if hidden and sets its level.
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
