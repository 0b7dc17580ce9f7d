// Stand-in for the WeChat SDK's WXWebpageObject (the com.tencent.mm.sdk SDK is not served by Maven;
// written from the app's callers): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}
