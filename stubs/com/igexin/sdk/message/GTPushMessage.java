// Stand-in for the Getui push SDK's message base (Getui is not served by Maven; a plain
// stand-in): which client a push message is for.
package com.igexin.sdk.message;

public class GTPushMessage {

    private final String clientId;

    public GTPushMessage(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
