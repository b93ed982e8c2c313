/*
 * Share-dialog button that makes ParkDetailActivity share to QQ.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareQqListener implements View.OnClickListener {
    final ParkDetailActivity activity;

    ShareQqListener(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Shares to QQ, then closes the share dialog if one has been created.
        activity.performShare(SHARE_MEDIA.QQ);
        if (activity.shareDialog != null)
            activity.shareDialog.dismiss();
    }
}
