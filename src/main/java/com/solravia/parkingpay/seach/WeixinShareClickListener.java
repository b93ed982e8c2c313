/*
 * On tap, shares to the WEIXIN target via performShare, then dismisses shareDialog unless that
 * field is null.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinShareClickListener implements View.OnClickListener {
    final ParkDetailActivity activity;

    WeixinShareClickListener(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.performShare(SHARE_MEDIA.WEIXIN);
        if (activity.shareDialog != null)
            activity.shareDialog.dismiss();
    }
}
