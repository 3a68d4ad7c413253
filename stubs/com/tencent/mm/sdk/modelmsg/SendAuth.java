/*
 * Stand-in for the WeChat SDK (legacy mm.sdk form): a WeChat sign-in request. No WeChat app is installed
 * here, so it is never sent. Not the vendor's code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
    }
}
