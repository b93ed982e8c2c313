// Stand-in for the pull-to-refresh library's base view (no registry serves the library): a
// vertical layout holding the refreshable view between a start and an end loading layout. A drag
// down at the top (or up at the bottom) further than a threshold, or a test's call to
// pullDownToRefresh() / pullUpToRefresh(), starts a refresh when the Mode allows that direction and
// runs the listener's onPullDownToRefresh / onPullUpToRefresh; onRefreshComplete() ends it. The
// layout attribute ptrMode (disabled, pullFromStart, pullFromEnd, both) sets the first Mode.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout startLayout;
    private final LoadingLayout endLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener2<T> listener;
    private float downY;
    private boolean readyForStart, readyForEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int attr = context.getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {attr});
            mode = Mode.values()[typedArray.getInt(0, Mode.PULL_FROM_START.ordinal())];
            typedArray.recycle();
        }
        startLayout = new LoadingLayout(context);
        endLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(startLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(endLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The inner view is scrolled to its start, so a pull down may refresh. */
    protected abstract boolean isReadyForPullStart();

    /** The inner view is scrolled to its end, so a pull up may refresh. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Does nothing here, so no indicator ever shows; in the library this turns the arrow
     * indicators at the list's edges on or off.
     */
    public void setShowIndicator(boolean show) {
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? startLayout : null;
        final LoadingLayout end = includeEnd ? endLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** A pull down from the start; returns whether a refresh started. */
    public final boolean pullDownToRefresh() {
        if (refreshing || !mode.allowsStart()) {
            return false;
        }
        refreshing = true;
        if (listener != null) listener.onPullDownToRefresh(this);
        if (refreshing) startLayout.showRefreshing();
        return true;
    }

    /** A pull up from the end; returns whether a refresh started. */
    public final boolean pullUpToRefresh() {
        if (refreshing || !mode.allowsEnd()) {
            return false;
        }
        refreshing = true;
        if (listener != null) listener.onPullUpToRefresh(this);
        if (refreshing) endLayout.showRefreshing();
        return true;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        startLayout.hide();
        endLayout.hide();
    }

    /**
     * Every event still goes on to the children, so the list keeps scrolling during a pull and the
     * labels only appear or hide; the library instead takes over the gesture and drags the header
     * or footer into view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float threshold = 48 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                readyForStart = !refreshing && mode.allowsStart() && isReadyForPullStart();
                readyForEnd = !refreshing && mode.allowsEnd() && isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (readyForStart && dy > 0) startLayout.showPulling(dy > threshold);
                if (readyForEnd && dy < 0) endLayout.showPulling(-dy > threshold);
                break;
            case MotionEvent.ACTION_UP:
                float moved = ev.getY() - downY;
                if (!refreshing) {
                    startLayout.hide();
                    endLayout.hide();
                }
                if (readyForStart && moved > threshold) {
                    pullDownToRefresh();
                } else if (readyForEnd && -moved > threshold) {
                    pullUpToRefresh();
                }
                readyForStart = readyForEnd = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    startLayout.hide();
                    endLayout.hide();
                }
                readyForStart = readyForEnd = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
