// Stand-in for WeChat itself behind the SDK's IWXAPI (the com.tencent.mm.sdk SDK is not served by
// Maven; a plain stand-in, no WeChat app): as WeChat does, it answers a request by opening the
// app's own entry activity (<package>.wxapi.WXEntryActivity for a share,
// <package>.wxapi.WXPayEntryActivity for a payment) with the answer in the intent, which
// handleIntent turns back into a BaseResp for the activity's onResp. A share answers sent
// (errCode 0). A payment is billing and answers unpaid (errCode -2, user cancelled) unless a test
// called PayReq.setPaidForTest(true).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiStandIn implements IWXAPI {

    private static final String EXTRA_COMMAND = "wx_stand_in_command";
    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";
    private static final String EXTRA_PREPAY_ID = "wx_stand_in_prepay_id";
    private static final String EXTRA_EXT_DATA = "wx_stand_in_ext_data";
    private static final String COMMAND_SHARE = "share";
    private static final String COMMAND_PAY = "pay";

    private final Context context;

    /**
     * The app id does not change the answers.
     */
    WXApiStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        String entryActivity;
        if (req instanceof PayReq) {
            PayReq payReq = (PayReq) req;
            entryActivity = ".wxapi.WXPayEntryActivity";
            intent.putExtra(EXTRA_COMMAND, COMMAND_PAY);
            intent.putExtra(EXTRA_ERR_CODE, PayReq.isPaidForTest() ? 0 : -2);
            intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, payReq.extData);
        } else if (req instanceof SendMessageToWX.Req) {
            entryActivity = ".wxapi.WXEntryActivity";
            intent.putExtra(EXTRA_COMMAND, COMMAND_SHARE);
            intent.putExtra(EXTRA_ERR_CODE, 0);
        } else {
            // Other request types get no answer and return false.
            return false;
        }
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        // This targets <package>.wxapi.* of the app itself, so the entry activity must exist under
        // exactly that name.
        intent.setClassName(context.getPackageName(), context.getPackageName() + entryActivity);
        // Android throws if an activity is started from a non-activity context without NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * False, and no call, for an intent that carries no answer.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        String command = intent == null ? null : intent.getStringExtra(EXTRA_COMMAND);
        BaseResp resp;
        if (COMMAND_PAY.equals(command)) {
            PayResp payResp = new PayResp();
            payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            payResp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            resp = payResp;
        } else if (COMMAND_SHARE.equals(command)) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
