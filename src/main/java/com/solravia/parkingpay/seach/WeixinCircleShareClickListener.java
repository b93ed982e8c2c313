/*
 * On tap, shares to the WEIXIN_CIRCLE target via performShare, then dismisses shareDialog unless
 * the dialog field is still null.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinCircleShareClickListener implements View.OnClickListener {
    final ParkDetailActivity activity;

    WeixinCircleShareClickListener(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        if (activity.shareDialog != null)
            activity.shareDialog.dismiss();
    }
}
