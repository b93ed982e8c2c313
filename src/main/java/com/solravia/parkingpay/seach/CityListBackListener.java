package com.solravia.parkingpay.seach;

import android.view.View;

/**
 * Closes CityListActivity by calling finish on the host when its back control is clicked.
 */
class CityListBackListener implements View.OnClickListener {
    final CityListActivity host;

    CityListBackListener(CityListActivity activity) {
        host = activity;
    }

    public void onClick(View v) {
        host.finish();
    }
}
