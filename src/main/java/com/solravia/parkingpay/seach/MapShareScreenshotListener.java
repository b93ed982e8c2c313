/*
 * Builds the share payload once the map screenshot is ready. The bitmap becomes a UMImage, and the
 * park id is appended to a share URL. A default text and image are set on the activity's
 * socialService. Then three per-target content objects, each with a title, the image and the same
 * URL, are registered through setShareMedia.
 */
package com.solravia.parkingpay.seach;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

class MapShareScreenshotListener implements AMap.OnMapScreenShotListener {
    final ParkDetailActivity activity;

    MapShareScreenshotListener(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The link is built from parkId alone, so parkId has to hold the current park before the
        // screenshot is requested.
        String shareUrl = "http://web.example:9801/backend/share.php?id=" + activity.parkId;
        UMImage image = new UMImage(activity.context, bitmap);
        activity.socialService.setShareContent(activity.parkName + shareUrl);
        activity.socialService.setShareImage(image);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(activity.parkName);
        weixinContent.setTitle(activity.parkName);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(image);
        activity.socialService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        // This target's text is a fixed string rather than the park name used by the other two
        // targets.
        circleMedia.setShareContent("易泊出行");
        circleMedia.setTitle(activity.parkName);
        circleMedia.setShareImage(image);
        circleMedia.setTargetUrl(shareUrl);
        activity.socialService.setShareMedia(circleMedia);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(activity.parkName);
        qqShareContent.setTitle(activity.parkName);
        qqShareContent.setShareImage(image);
        qqShareContent.setTargetUrl(shareUrl);
        activity.socialService.setShareMedia(qqShareContent);
    }

    /**
     * The overload with a status argument is empty, so a screenshot delivered through it sets no
     * share content.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {

    }
}
