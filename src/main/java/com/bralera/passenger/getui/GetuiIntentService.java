package com.bralera.passenger.getui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.log.TLogUtil;
import com.bralera.passenger.constants.PreferenceConstant;
import com.bralera.passenger.observable.PushMessageInfoManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

/**
 * 接收个推的 clientId 和透传消息
 * <p>
 * The clientId is kept under PREFERENCE_getuiid, where login reads it (sent as cId). A
 * transparent message carries one JSON object:
 * {"type": "ORDER_ACCEPT", "orderId": "88", "status": 20, "money": "12.5", "title": "...",
 * "content": "...", "url": "..."}; its type picks the PushMessageInfoManager call, and a type not
 * listed there, or a payload that is not such an object, is dropped.
 */
public class GetuiIntentService extends GTIntentService {

    private static final String TAG = "GetuiIntentService";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        TLogUtil.d(TAG, "clientid = " + clientid);
        // Each new clientId overwrites the stored one, so login sends the latest one delivered.
        PreferenceUtil.saveData(PreferenceConstant.PREFERENCE_GETUIID, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        // Decoded as UTF-8 explicitly so the Chinese titles do not depend on the device's default
        // charset.
        String data = new String(payload, Charset.forName("UTF-8"));
        TLogUtil.d(TAG, "payload = " + data);
        JSONObject json;
        try {
            json = JSON.parseObject(data);
        } catch (RuntimeException e) {
            // fastjson's JSONException, or a cast error when the JSON is not an object
            TLogUtil.e(TAG, "payload is not a JSON object: " + data);
            return;
        }
        // parseObject can give null instead of throwing; that case is dropped too.
        if (json == null) {
            return;
        }
        dispatch(json);
    }

    /**
     * Turns one message into the PushMessageInfoManager call of its type. "status" may be sent as
     * a number or a numeric string; a missing or non-numeric one counts as 0 where a number is
     * wanted.
     */
    private void dispatch(JSONObject json) {
        String type = json.getString("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String orderId = json.getString("orderId");
        String money = json.getString("money");
        String title = json.getString("title");
        String content = json.getString("content");
        // Read as a string, so a numeric 20 and "20" both arrive as "20". fastjson's getString
        // gives a number's text.
        String status = json.getString("status");
        PushMessageInfoManager manager = PushMessageInfoManager.getInstance();
        // A switch on a null String throws NullPointerException, which the empty check above rules
        // out.
        switch (type) {
            case "NEW_NOTICE"://新的公告
                manager.sendNewPushMessage(orderId, title, content);
                break;
            case "APPVERSION_EXISTS"://账号在其他设备登录
                manager.sendRepeatLogin(content);
                break;
            case "ORDER_ACCEPT"://接单
            case "ORDER_ACCEPT_ZHUANCHE":
            case "ORDER_ACCEPT_ERRAND":
            case "ORDER_ACCEPT_FREIGHT":
                manager.sendAcceptOrder(orderId, toInt(status), money, title, content);
                break;
            case "ORDER_START"://开始行程
            case "RUN_ORDER_ZHUAN":
            case "RUN_ORDER_ERRAND":
                manager.sendStartOrder(orderId, toInt(status), money, title, content);
                break;
            case "ARRIVE_PLACE"://到达上车点
            case "WAIT_ORDER_FREIGHT"://货运下单等待接单
                manager.sendPlaceOrder(orderId, toInt(status), money, title, content);
                break;
            case "NEW_ACTIVITY"://新活动
                manager.sendNewActivity(json.getString("url"), title, content);
                break;
            case "ORDER_CONFIRM"://行程结束，确认费用
            case "ORDER_CONFIRM_ZHUAN":
            case "ORDER_CONFIRM_FREIGHT":
            case "ORDER_CONFIRM_ERRAND":
                manager.sendConfirmOrder(orderId, toInt(status), money, title, content);
                break;
            case "CANCEL_ORDER"://订单取消
            case "CANCEL_ORDER_ZHUANCHE":
            case "CANCEL_ORDER_FREIGHT":
                // Cancel and call-fail take status as the raw string, unconverted and possibly
                // null.
                manager.sendCancelOrder(orderId, status, title, content);
                break;
            case "CALL_FAILURE_ORDER"://呼叫失败
                manager.sendCallFail(orderId, status, title, content);
                break;
            default:
                TLogUtil.d(TAG, "unknown push type " + type);
                break;
        }
    }

    /**
     * Examples: null or "" give 0, " 20 " gives 20, and "20.0", "abc" or an int overflow such as
     * "9999999999" give 0.
     */
    private static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // trim lets values padded with spaces still parse.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
