/*
 * Starts a search when the keyboard's search action is pressed, reading the keyword from
 * searchEdit into host.keyword.
 */
package com.solravia.parkingpay.seach;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solravia.parkingpay.util.AppUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SeachActivity host;

    SearchEditorActionListener(SeachActivity activity) {
        host = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            host.keyword = AppUtils.getText(host.searchEdit);
            // An empty keyword shows a toast and returns false, so the event is not reported as
            // handled.
            if ("".equals(host.keyword)) {
                host.showToast("请输入关键字");
                return false;
            }
            host.search(host.keyword);
        }
        // Every other action, whether or not it started a search, is reported as handled.
        return true;
    }
}
