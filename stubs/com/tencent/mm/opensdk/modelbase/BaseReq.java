/*
 * Stand-in for the WeChat SDK (opensdk form): a request sent to the WeChat app. Not the vendor's code.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
