/*
 * Stand-in for the WeChat SDK (opensdk form): a payment request. No WeChat app is installed here,
 * so it is never sent and nothing is ever paid. Not the vendor's code.
 */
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
}
