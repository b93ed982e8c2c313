// Stand-in for the WeChat SDK's callback interface (no registry serves the SDK), implemented by
// the app's wxapi entry activity.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
