/*
 * Click handler on ParkDetailActivity that closes its share dialog; the null check makes it do
 * nothing when no dialog exists.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

class ParkDetailDismissListener implements View.OnClickListener {
    final ParkDetailActivity host;

    ParkDetailDismissListener(ParkDetailActivity activity) {
        host = activity;
    }

    public void onClick(View v) {
        if (host.shareDialog != null) {
            host.shareDialog.dismiss();
        }
    }
}
