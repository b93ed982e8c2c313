// Stand-in for the Umeng share SDK's QQ SSO handler (no registry serves the SDK).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5651);
    }

    public void setTargetUrl(String url) {
    }
}
