// Stand-in for the WeChat SDK's WXMediaMessage (the com.tencent.mm.sdk SDK is not served by Maven;
// written from the app's callers): a shared message - title, description, thumbnail and its
// media object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
