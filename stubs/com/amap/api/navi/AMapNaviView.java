/*
 * Stand-in for the AMap SDK's AMapNaviView (navigation): an inflatable view
 * (com.amap.api.navi.AMapNaviView in layouts) that draws nothing. A test presses its close button
 * with simulateCancel().
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /**
     * Empty, like the other lifecycle calls below; the SDK's view uses them to run its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Test entry: the user presses the view's close button. */
    public void simulateCancel() {
        if (listener != null) {
            listener.onNaviCancel();
        }
    }
}
