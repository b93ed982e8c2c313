// Stand-in for the Umeng share SDK's Sina Weibo SSO handler (no registry serves the SDK).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}
