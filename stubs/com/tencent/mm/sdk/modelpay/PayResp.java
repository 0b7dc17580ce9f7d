// Stand-in for the WeChat SDK's PayResp (the com.tencent.mm.sdk SDK is not served by Maven; written
// from the app's callers): the answer to a PayReq, with its prepay id and extData.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;
}
