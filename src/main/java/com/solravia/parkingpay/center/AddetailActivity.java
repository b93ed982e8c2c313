/*
 * Shows one advertisement passed in by intent extras, either as a single image or as a web page,
 * chosen by the suffix of the ad URL. onCreate reads the extras, binds views through initViews,
 * then sets up either the WebView (JavaScript, storage, zoom, geolocation and an in-view progress
 * bar) or a Picasso image load. Geolocation requests from the page are granted only when
 * isAdOrigin matches the ad URL's host and scheme. For image ads of type 1 a like button is
 * offered; it reports the like through ParkApi and then swaps itself for a text view.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.TouchFeedback;
import com.solravia.parkingpay.common.BaseActivity;

public class AddetailActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private ImageView adImage;
    private Button likeButton;
    private TextView adText;
    private View picView;
    private View urlView;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * URL from the "adurl" extra; it selects image or web mode and is the reference origin for
     * geolocation grants.
     */
    private String adUrl;
    private String adTitle;
    /**
     * Sent to ParkApi.likeAd; defaults to 0 when the extra is absent.
     */
    private int advId;
    /**
     * Only the value 1 shows the like button, and only for image ads.
     */
    private int advType;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addetail);

        context = this;
        setFinishMode(FinishMode.FINISH_FADE);

        // Extras are read before initViews because initViews sets the title from adTitle; reading
        // them afterwards would leave the title empty.
        adUrl = getIntent().getStringExtra("adurl");
        advType = getIntent().getIntExtra("AdvType", 0);
        adTitle = getIntent().getStringExtra("adtitle");
        advId = getIntent().getIntExtra("AdvId", 0);
        initViews();

        // The suffix test is case-sensitive and needs a non-null adUrl: a URL ending in .PNG, or
        // one with a query string after .jpg, is treated as a web page.
        if (!adUrl.endsWith(".jpg") && !adUrl.endsWith(".png")) {
            picView.setVisibility(View.GONE);
            urlView.setVisibility(View.VISIBLE);
            webView.requestFocus();
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setBuiltInZoomControls(true);
            setting.setDisplayZoomControls(false);
            setting.setSupportZoom(true);
            setting.setDomStorageEnabled(true);
            setting.setDatabaseEnabled(true);
            setting.setLoadWithOverviewMode(true);
            setting.setUseWideViewPort(true);
            setting.setGeolocationEnabled(true);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation, including links to other sites, is loaded in this same
                    // WebView; returning true stops the system from also handling it.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    Log.e("error", "onReceivedError");
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                //配置定位权限
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    // The grant is limited to the ad's own origin, and the last argument false
                    // means it is not remembered, so the page is asked again on each request.
                    callback.invoke(origin, isAdOrigin(origin), false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar is hidden; any lower value re-shows it if a later navigation
                    // started after it was hidden, then updates its progress.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            });
            webView.loadUrl(adUrl);
        } else {
            picView.setVisibility(View.VISIBLE);
            urlView.setVisibility(View.GONE);
            // Picasso fetches and decodes off the main thread and sets the image when done.
            Picasso.with(context).load(adUrl).into(adImage);
            if (advType == 1) {
                likeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Compares scheme and host case-insensitively; path, query and port are ignored. For an ad
     * served over https, an origin on the same host over http returns false, as does a null origin
     * or a null ad URL.
     */
    private boolean isAdOrigin(String origin) {
        if (origin == null || adUrl == null) {
            return false;
        }
        Uri ad = Uri.parse(adUrl);
        Uri requested = Uri.parse(origin);
        return ad.getHost() != null && ad.getHost().equalsIgnoreCase(requested.getHost())
                && ad.getScheme() != null && ad.getScheme().equalsIgnoreCase(requested.getScheme());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        adImage = (ImageView) findViewById(R.id.addetail_img);
        likeButton = (Button) findViewById(R.id.addetail_like);
        adText = (TextView) findViewById(R.id.addetail_text);
        picView = findViewById(R.id.addtetail_picview);
        urlView = findViewById(R.id.addetail_urlview);
        progressBar = (ProgressBar) findViewById(R.id.ad_bar);
        webView = (WebView) findViewById(R.id.ad_webview);

        titleView.setText(adTitle);
        FocusHelper.bindFocusEffects(likeButton);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is sent without waiting for a reply, and the button is removed right
                // away, so one screen visit can send it only once.
                ParkApi.likeAd(advId,"1");
                likeButton.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent paramMotionEvent) {
                TouchFeedback.handleTouch(backButton, paramMotionEvent.getAction());
                // Returning false lets the touch continue to the click listener, so both the
                // feedback effect and finish() run.
                return false;
            }
        });
    }
}
