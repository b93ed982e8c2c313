// Stand-in for the WeChat SDK's request base (no registry serves the SDK).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
