// Stand-in for the Weibo SDK's TextObject (com.sina.weibo.sdk is not served by Maven; written from
// the app's callers): the text part of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
    public String title;
    public String actionUrl;
}
