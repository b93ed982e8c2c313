/*
 * Share post listener for ParkDetailActivity. Both onStart and onComplete are empty, so the start
 * and the result of a share, including its status, are ignored.
 */
package com.solravia.parkingpay.seach;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final ParkDetailActivity host;

    ShareListener(ParkDetailActivity activity) {
        host = activity;
    }

    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
    }
}
