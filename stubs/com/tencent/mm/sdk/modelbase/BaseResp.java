// Stand-in for the WeChat SDK's BaseResp (the com.tencent.mm.sdk SDK is not served by Maven;
// written from the app's callers): WeChat's answer; errCode 0 is success, -2 the user cancelled;
// transaction is the request's.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
}
