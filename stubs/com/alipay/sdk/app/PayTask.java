// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk is not served by Maven; written from the
// app's callers; billing, so it answers unpaid): payV2 answers resultStatus "6001" (the user
// cancelled). Only a test's own setPaidForTest(true) makes it answer "9000" (paid); nothing in the
// app calls that switch.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only; the default is unpaid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Keys resultStatus, result and memo, as the app reads resultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are ignored and nothing is shown, unlike the Alipay SDK,
        // whose payV2 runs the payment itself.
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
