// Stand-in for the Umeng share SDK's WeChat handler (no registry serves the SDK); setToCircle,
// which makes it the WeChat Moments handler, is accepted and not kept.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5652);
    }

    public void setToCircle(boolean toCircle) {
    }
}
