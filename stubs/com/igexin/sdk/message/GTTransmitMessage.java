// Stand-in for the Getui push SDK's transmitted message (Getui is not served by Maven; a plain
// stand-in): a pushed message whose payload is the app's own data.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private final byte[] payload;

    public GTTransmitMessage(String clientId, byte[] payload) {
        super(clientId);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
