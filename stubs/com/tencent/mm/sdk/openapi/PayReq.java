// Stand-in for the WeChat SDK's payment request (no registry serves the SDK): the fields the app
// fills from the backend's prepared bill.
package com.tencent.mm.sdk.openapi;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
