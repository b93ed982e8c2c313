/*
 * Keeps navigation inside the car service WebView and ties the activity's loadingDialog to page
 * loads: the dialog is shown when a page starts and dismissed when it finishes. Load errors are
 * only logged.
 */
package com.solravia.parkingpay.center;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CarServerWebViewClient extends WebViewClient {
    final CarServerWebActivity activity;

    CarServerWebViewClient(CarServerWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading dialog is shown from the start of a page until it has finished.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingDialog.show();
    }

    /**
     * Loads every link in this WebView rather than handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading tells the WebView the URL has been handled, so it does not
        // load it a second time.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only a fixed message is logged under the tag "error", and this method does not dismiss
        // the loading dialog.
        Log.e("error", "onReceivedError");
    }
}
