// Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk is not served by Maven; written from
// the app's callers): the picture part of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
