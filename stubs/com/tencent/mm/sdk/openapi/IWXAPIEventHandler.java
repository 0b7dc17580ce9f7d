// Stand-in for the WeChat SDK's IWXAPIEventHandler (the com.tencent.mm.sdk SDK is not served by
// Maven; written from the app's callers): the app's entry activities hear WeChat's requests and
// answers here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
