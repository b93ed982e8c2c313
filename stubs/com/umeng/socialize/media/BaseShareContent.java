// Stand-in for the Umeng share SDK's share content (no registry serves the SDK): text, title, link
// and image for one platform (getTargetPlatform; none for the service's default content).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public SHARE_MEDIA getTargetPlatform() {
        return null;
    }

    /** A copy that keeps the platform, as the service records it at posting time. */
    public BaseShareContent copy() {
        final SHARE_MEDIA platform = getTargetPlatform();
        BaseShareContent c = new BaseShareContent() {
            @Override
            public SHARE_MEDIA getTargetPlatform() {
                return platform;
            }
        };
        c.shareContent = shareContent;
        c.title = title;
        c.targetUrl = targetUrl;
        c.shareImage = shareImage;
        return c;
    }
}
