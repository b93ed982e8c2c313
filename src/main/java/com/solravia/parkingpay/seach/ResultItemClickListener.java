package com.solravia.parkingpay.seach;

import android.view.View;

import java.util.Map;

class ResultItemClickListener implements View.OnClickListener {
    final SeachActivity.SearchAdapter owner;
    final Map favorite;

    ResultItemClickListener(SeachActivity.SearchAdapter adapter, Map map) {
        owner = adapter;
        favorite = map;
    }

    /**
     * Hides the keyboard first, then reruns the search with the favourite's "address" entry; a
     * missing entry passes null.
     */
    public void onClick(View v) {
        owner.activity.hideKeyboard();
        owner.activity.search((String) favorite.get("address"));
    }
}
