// Stand-in for the Getui push SDK's message base (Getui is not served by Maven; a plain
// stand-in): which app and client a push message is for, and its ids.
package com.igexin.sdk.message;

public class GTPushMessage {

    private final String pkgName;
    private final String clientId;
    private final String messageId;

    public GTPushMessage(String pkgName, String clientId, String messageId) {
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.messageId = messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getMessageId() {
        return messageId;
    }
}
