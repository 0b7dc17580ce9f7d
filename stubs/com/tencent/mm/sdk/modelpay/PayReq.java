// Stand-in for the WeChat SDK's PayReq (the com.tencent.mm.sdk SDK is not served by Maven; written
// from the app's callers; billing, so it answers unpaid): the pay request with the prepay order's
// fields. The stand-in answers it with a PayResp of errCode -2 (user cancelled); only a test's own
// setPaidForTest(true) makes it answer 0 (paid). Nothing in the app calls that switch.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    /**
     * One static switch for every PayReq, kept until a test resets it.
     */
    private static volatile boolean paidForTest;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    /**
     * For tests only; the default is unpaid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static boolean isPaidForTest() {
        return paidForTest;
    }
}
