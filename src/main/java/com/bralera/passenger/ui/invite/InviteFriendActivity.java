/*
 * Loads an invite page in a WebView whose JavaScript can call back into the app through the
 * "android" object. That callback opens a bottom sheet of share targets, and each target builds
 * its own message for the QQ, WeChat or Weibo SDK from the same title, text and link fields.
 * initView registers all three SDKs through shareInit before the page can trigger a share, and the
 * share methods rely on those handles. QQ and Weibo results come back through onActivityResult,
 * which hands them to each SDK. A completed QQ share is then reported to the server through
 * shareSuccess, using shareType.
 */
package com.bralera.passenger.ui.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.share.ShareRequest;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.BmpUtils;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.InviteFriendActionBottomDialog;

public class InviteFriendActivity extends TFBaseActivity implements WbShareCallback {
    private static final String WxAppId = "YOUR_WX_APP_ID";  //微信wxappid
    private static final String QQAppId = "YOUR_QQ_APP_ID";   //QQAppId

    //分享相关
    private Tencent mTencent;   //QQ分享配置Tencent
    private IWXAPI iwxapi; //微信分享
    private BaseUiListener listener;    //QQ分享回调
    private WbShareHandler shareHandler;    //微博分享回调

    private String shareContent = "我一直使用安途约车，高峰雨天不加价，专职司机安全首选，想邀请你一起体验...";
    private String shareTitle = "送你一份安途约车礼包";
    /**
     * Built when the activity is created from the member account; initView then appends the member
     * id, so the final link holds both values.
     */
    private String shareURL = "http://share.rideapp.example/member/?u=" + TFUtil.getMemberAccount();
    private String shareImage = "https://cdn.rideapp.example/img/upload/421556502152_.pic.jpg";
    /**
     * Ends with "&v=" so initView can append the current time, making each load ask for a
     * different URL.
     */
    private String invitePage = "https://share.rideapp.example/index.html#/shareorigin?u=" + TFUtil.getMemberAccount() + "&v=";
    /**
     * Decoded once in initView and used only as the WeChat thumbnail; if decoding returns null,
     * WeChat messages go out with no thumbnail.
     */
    private Bitmap codeImg;
    /**
     * Created once with device type and phone; each reported share only changes the platform
     * field.
     */
    private ShareRequest mShareRequest;
    /**
     * Set only on the QQ path; BaseUiListener.onComplete passes it to shareSuccess.
     */
    private String shareType;

    private WebView wvInvite;//邀请页

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initView() {
        shareURL += TFUtil.getMemberId();
        mTitleBar.setTitle(R.string.invite_friend);

        mShareRequest = new ShareRequest();
        mShareRequest.setDeviceType("android");
        mShareRequest.setPhone(TFUtil.getMemberAccount());

        codeImg = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        // Must run before the page loads, because the JavaScript callback can reach the share
        // methods that use these handles.
        shareInit();
        wvInvite = (WebView) findViewById(R.id.wv_invite);
        wvInvite.getSettings().setJavaScriptEnabled(true);//加载JavaScript
        // The page gets AndroidtoJs under the name "android"; JavaScript can call only its
        // @JavascriptInterface methods.
        wvInvite.addJavascriptInterface(new AndroidtoJs(), "android");//JS调用Android方法的function
        // The timestamp fills the trailing "v=" parameter.
        wvInvite.loadUrl(invitePage + System.currentTimeMillis());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Every option dismisses the sheet before starting its share; only the QQ option posts that
     * work through runOnUiThread.
     */
    private void onInviteFriendClick() {
        final InviteFriendActionBottomDialog mActionSheetDialog = new InviteFriendActionBottomDialog(mActivity);
        mActionSheetDialog.builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setQQHayou(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runOnUiThread(() -> {
                            mActionSheetDialog.dismiss();
                            onQQHaoyouClick();
                        });
                    }
                })
                .setWeiXinHayou(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheetDialog.dismiss();
                        onWeiXinHaoyouClick();
                    }
                })
                .setWeiXinPengyouquan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheetDialog.dismiss();
                        onWeiXinPengyouquanClick();
                    }
                })
                .setWeiBo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheetDialog.dismiss();
                        onWeiboClick();
                    }
                })
                .show();
    }

    /**
     * @Description: QQ好友分享
     */
    private void onQQHaoyouClick() {
        shareType = "QQ";
        Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("targetUrl", shareURL);
        // The summary repeats the link after the text, the same string WeChat and Weibo use.
        bundle.putString("summary", shareContent + "\n" + shareURL);
        bundle.putString("imageUrl", shareImage);    //这里使用的分享图标
        bundle.putString("appName", "安途约车");
        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 2);
        // The result does not arrive here; the SDK delivers it to listener once onActivityResult
        // forwards it.
        mTencent.shareToQQ(mActivity, bundle, listener);
    }

    /**
     * @Description: 微信好友分享
     */
    private void onWeiXinHaoyouClick() {
        share2Wx(0);
    }

    /**
     * @Description: 微信朋友圈
     */
    private void onWeiXinPengyouquanClick() {
        share2Wx(1);
    }

    /**
     * @Description: 微博分享
     */
    private void onWeiboClick() {
        // Sends text only; getImageObj is used only when share2Wb gets true.
        share2Wb(false);
    }

    private void shareInit() {
        reg2Wx();
        reg2QQ();
        reg2Wb();
        // The QQ listener is created last but still before any share, since shares only start from
        // the dialog later.
        listener = new BaseUiListener();
    }

    private void reg2Wx() {
        // Created with signature checking turned on, then registered under the same app id.
        iwxapi = WXAPIFactory.createWXAPI(this, WxAppId, true);
        iwxapi.registerApp(WxAppId);
    }

    private void reg2QQ() {
        mTencent = Tencent.createInstance(QQAppId, getApplicationContext());
    }

    private void reg2Wb() {
        WbSdk.install(this, new AuthInfo(this,
                "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                ""));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
    }

    /***
     * 分享到微信
     * @param Scene 朋友圈还是好友
     */
    private void share2Wx(int Scene) {
        // The scene value comes from the callers: 0 for a friend chat, 1 for Moments, and it is
        // passed straight to req.scene.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent + "\n" + shareURL;

        if (codeImg != null) {
            // The thumbnail bytes come from BmpUtils.mBmpToByteArray, which is given the argument
            // 10.
            msg.thumbData = BmpUtils.mBmpToByteArray(codeImg, 10);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Scene 0 (friend chat) is labelled "Wechat" and 1 (Moments) "WechatMoments"; the tag comes
        // back to WXEntryActivity, which reports it as the share platform.
        if (Scene == 0) {
            req.transaction = "Wechat";
        } else {
            req.transaction = "WechatMoments";
        }
        req.message = msg;
        req.scene = Scene;
        iwxapi.sendReq(req);
    }


    /**
     * 是否含图片
     *
     * @param withImage
     */
    private void share2Wb(boolean withImage) {
        // Always includes the text object; the image is added only when withImage is true.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        if (withImage) {
            weiboMessage.imageObject = getImageObj();
        }
        shareHandler.shareMessage(weiboMessage, false);
    }


    /**
     * @Description: QQ分享回调
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Logs the event and shows a success toast, then reports the platform to the server.
            TLogUtil.d("JaneRoe onComplete");
            ToastUtil.showMessage(R.string.share_succeed);
            shareSuccess(shareType);
        }

        @Override
        public void onError(UiError e) {
            TLogUtil.d("JaneRoe onError");
            // Adds the SDK error code to the failure text so the user sees which error happened.
            ToastUtil.showMessage(getResources().getString(R.string.share_fail) + e.errorCode);
        }

        @Override
        public void onCancel() {
            TLogUtil.d("JaneRoe onCancel");
        }
    }

    /**
     * Hands the same result to both SDKs, and each one picks out its own reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //QQ分享回调
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        //微博分享回调
        shareHandler.doResultIntent(data, this);

    }

    /**
     * Sends the share record to the server with empty success and failure handlers, so the
     * server's answer changes nothing on screen.
     */
    public void shareSuccess(String sharePlatform) {
        mShareRequest.setSharePlatform(sharePlatform);
        MainReqAction.shareFriend(mActivity, mShareRequest, new TengFeiHttpListener<ResponseData>(mActivity) {

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
            }

            @Override
            public void onBusinessSuccess(ResponseData data) {

            }

            @Override
            public void onBusinessFail(ResponseData data) {

            }
        });
    }

    /****
     * 微博分享回调
     */
    @Override
    public void onWbShareSuccess() {
        // A Weibo success only shows a toast; it does not call shareSuccess.
        Toast.makeText(this,
                "微博分享成功",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this,
                "微博分享失败，请重试",
                Toast.LENGTH_LONG).show();
    }

    /**
     * 微博分享相关 获取分享的文本模板。
     *
     * @return
     */
    private String getSharedText() {
        return shareContent + "\n" + shareURL;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();
        textObject.title = shareTitle;
        // The link is set as actionUrl and is also inside the text from getSharedText.
        textObject.actionUrl = shareURL;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // Decodes a new bitmap from the invite_friend resource on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.invite_friend);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    //JS调用Android方法
    public class AndroidtoJs {
        //JS调用Android无参数方法
        @JavascriptInterface
        public void invite() {
            // JavaScript interface methods run on a WebView background thread, so building the
            // dialog is moved to the UI thread.
            runOnUiThread(() -> onInviteFriendClick());
        }
    }

}
