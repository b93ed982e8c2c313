// Stand-in for the pull-to-refresh library's loading layout (no registry serves the library): a
// text line at the start or end of the list that shows the pull, release or refreshing label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A single centred text line, without the arrow image or progress spinner that the library's
 * loading layout shows.
 */
public class LoadingLayout extends TextView implements ILoadingLayout {
    private CharSequence pullLabel = "下拉刷新...";
    private CharSequence releaseLabel = "放开以刷新...";
    private CharSequence refreshingLabel = "正在载入...";

    public LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    void showPulling(boolean farEnough) {
        setText(farEnough ? releaseLabel : pullLabel);
        setVisibility(View.VISIBLE);
    }

    void showRefreshing() {
        setText(refreshingLabel);
        setVisibility(View.VISIBLE);
    }

    void hide() {
        setVisibility(View.GONE);
    }
}
