/*
 * Stand-in for the WeChat SDK (legacy mm.sdk form): a request sent to the WeChat app. Not the vendor's code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
