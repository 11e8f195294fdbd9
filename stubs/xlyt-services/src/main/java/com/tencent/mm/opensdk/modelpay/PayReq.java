// Stand-in for the WeChat SDK's PayReq: the order the app asks WeChat to pay.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return PayResp.COMMAND_PAY_BY_WX;
    }
}
