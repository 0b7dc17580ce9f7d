// Stand-in for the Getui push SDK's transmitted message (Getui is not served by Maven; a plain
// stand-in): a pushed message whose payload is the app's own data.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private final byte[] payload;

    public GTTransmitMessage(String pkgName, String clientId, String messageId, byte[] payload) {
        super(pkgName, clientId, messageId);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
