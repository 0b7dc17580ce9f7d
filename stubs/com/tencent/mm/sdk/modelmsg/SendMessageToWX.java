// Stand-in for the WeChat SDK's SendMessageToWX (the com.tencent.mm.sdk SDK is not served by Maven;
// written from the app's callers): the share request (message and scene: chat or Moments) and its
// answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
