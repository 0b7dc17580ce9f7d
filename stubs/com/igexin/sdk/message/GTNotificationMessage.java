// Stand-in for the Getui push SDK's notification message (Getui is not served by Maven; a plain
// stand-in, which shows no notifications): the type of GTIntentService's notification callbacks.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {

    public GTNotificationMessage(String pkgName, String clientId, String messageId) {
        super(pkgName, clientId, messageId);
    }
}
