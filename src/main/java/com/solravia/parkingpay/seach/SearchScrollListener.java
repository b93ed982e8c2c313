/*
 * Hides the keyboard whenever the search list's scroll state changes, including when scrolling
 * starts; per-frame scroll callbacks are ignored.
 */
package com.solravia.parkingpay.seach;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SeachActivity host;

    SearchScrollListener(SeachActivity activity) {
        host = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        host.hideKeyboard();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
