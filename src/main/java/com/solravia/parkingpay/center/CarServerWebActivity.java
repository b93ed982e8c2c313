/*
 * Loads the URL from the launching intent's "url" extra into a WebView. The optional "title" extra
 * becomes the header text. Before loading, it enables JavaScript, DOM storage, the database API,
 * geolocation and pinch zoom. Page and progress events go to CarServerWebViewClient and
 * CarServerChromeClient, both built with this activity. The back key first steps back through the
 * WebView's history.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.widget.LoadingDialog;

public class CarServerWebActivity extends BaseActivity {

    private String title;
    String url;
    ImageView backButton;
    private TextView titleView;
    private WebView webView;
    ProgressBar progressBar;
    LoadingDialog loadingDialog = null;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carserverweb);
        context=this;
        setFinishMode(FinishMode.FINISH_POP);

        // Both extras are read before initViews, which uses title; a null title keeps the layout's
        // default header text.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        initViews();

        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Together with the wide viewport, the page is laid out at its declared width and zoomed
        // out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings
                .setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new CarServerWebViewClient(this));
        webView.setWebChromeClient(new CarServerChromeClient(this));

        webView.loadUrl(url);

    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        progressBar = (ProgressBar) findViewById(R.id.bar);
        webView = (WebView) findViewById(R.id.car_webview);
        // context is assigned in onCreate before initViews runs, so the dialog is created for this
        // activity.
        loadingDialog = LoadingDialog.create(context);

        if (title != null) {
            titleView.setText(title);
        }
        backButton.setOnClickListener(new FinishClickListener(this));
        backButton.setOnTouchListener(new CarServerWebTouchListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean state;
        // Only the back key with history to return to is consumed; any other key, or back on the
        // first page, goes to the superclass handling.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            state = true;
        } else {
            state = super.onKeyDown(keyCode, event);
        }
        return state;
    }
}
