/*
 * Closes the favourites screen by calling finish on the activity it holds, whichever view was
 * clicked.
 */
package com.solravia.parkingpay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;

    FinishClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the favourites; the exit transition comes from the activity's own finish().
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
