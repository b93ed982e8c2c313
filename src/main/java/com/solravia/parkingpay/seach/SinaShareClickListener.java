/*
 * On tap, shares to the SINA target via performShare, then dismisses shareDialog, skipping that
 * step when the dialog field is null.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaShareClickListener implements View.OnClickListener {
    final ParkDetailActivity activity;

    SinaShareClickListener(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.performShare(SHARE_MEDIA.SINA);
        if (activity.shareDialog != null)
            activity.shareDialog.dismiss();
    }
}
