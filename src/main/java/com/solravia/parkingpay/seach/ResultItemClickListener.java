package com.solravia.parkingpay.seach;

import android.view.View;

import java.util.Map;

class ResultItemClickListener implements View.OnClickListener {
    final SeachActivity.SearchAdapter owner;
    final Map tip;

    ResultItemClickListener(SeachActivity.SearchAdapter adapter, Map map) {
        owner = adapter;
        tip = map;
    }

    /**
     * Hides the keyboard first, then reruns the search with the tip's "address" entry; a
     * missing entry passes null.
     */
    public void onClick(View v) {
        owner.activity.hideKeyboard();
        owner.activity.search((String) tip.get("address"));
    }
}
