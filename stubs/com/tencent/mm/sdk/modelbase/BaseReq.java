// Stand-in for the WeChat SDK's BaseReq (the com.tencent.mm.sdk SDK is not served by Maven; written
// from the app's callers): a request sent to WeChat; transaction comes back on the answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
