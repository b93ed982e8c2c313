// Stand-in for the WeChat SDK's constants (no registry serves the SDK): the request/response type
// of a payment.
package com.tencent.mm.sdk.openapi;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
