/*
 * Stand-in for the WeChat SDK (legacy mm.sdk form): a payment request. No WeChat app is installed here,
 * so it is never sent and nothing is ever paid. Not the vendor's code.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
