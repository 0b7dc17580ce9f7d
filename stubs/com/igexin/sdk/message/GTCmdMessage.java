// Stand-in for the Getui push SDK's command-result message (Getui is not served by Maven; a plain
// stand-in, which sends none): the type of GTIntentService.onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

    public GTCmdMessage(String pkgName, String clientId, String messageId) {
        super(pkgName, clientId, messageId);
    }
}
