// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk is not served by Maven; written
// from the app's callers): what a Weibo share carries.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
