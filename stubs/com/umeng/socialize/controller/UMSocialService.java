// Stand-in for the Umeng share service (no registry serves the SDK; no network). It keeps the
// content it is given, per platform; postShare records what went to which platform (getPosts)
// and reports success to the listener on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    public static final int STATUS_SUCCESS = 200;

    /** One share: the platform and the content that went to it. */
    public static class Post {
        public final SHARE_MEDIA platform;
        public final BaseShareContent content;

        Post(SHARE_MEDIA platform, BaseShareContent content) {
            this.platform = platform;
            this.content = content;
        }
    }

    private final SocializeEntity entity;
    private final BaseShareContent defaultContent = new BaseShareContent();
    private final Map<SHARE_MEDIA, BaseShareContent> media =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final List<Post> posts = new ArrayList<Post>();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareContent(String text) {
        defaultContent.setShareContent(text);
    }

    public void setShareImage(UMImage image) {
        defaultContent.setShareImage(image);
    }

    public void setShareMedia(BaseShareContent content) {
        media.put(content.getTargetPlatform(), content);
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        BaseShareContent content = media.containsKey(platform) ? media.get(platform) : defaultContent;
        synchronized (posts) {
            posts.add(new Post(platform, content.copy()));
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, STATUS_SUCCESS, entity);
            }
        });
    }

    /** What was shared so far, oldest first. */
    public List<Post> getPosts() {
        synchronized (posts) {
            return new ArrayList<Post>(posts);
        }
    }
}
