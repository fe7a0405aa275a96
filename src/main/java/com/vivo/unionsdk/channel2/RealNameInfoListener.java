/*
 * Callback for a real-name lookup that turns its result into a status on the holder's manager: 0
 * when the user is real-named, 3 when the lookup fails. A user who is not real-named gets 4 when
 * the service connector is below version 5300. At or above that version, jump command 53 with one
 * parameter is sent to the server instead of a status.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.ConnectorBase;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;
import obfuscator.runtime.strings.codec.text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class RealNameInfoListener implements VivoRealNameInfoCallback {
    public final RealNameHolder outer;

    public RealNameInfoListener(RealNameHolder realNameHolder) {
        this.outer = realNameHolder;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int recognizeResult) {
        if (isRealName) {
            UnionSdkManager.notifyRealNameStatus(this.outer.owner, 0);
            return;
        }
        // If the connector is not a ServiceConnector, a user who is not real-named gets no status
        // and no command.
        ConnectorBase loginState = UnionSdkManager.getLoginSession(this.outer.owner).getConnector();
        if (loginState instanceof ServiceConnector) {
            if (((ServiceConnector) loginState).isBelowVersion5300()) {
                UnionSdkManager.notifyRealNameStatus(this.outer.owner, 4);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[0], 86), ByteStringDecoder.decode(new byte[]{-15}, 198));
            CommandClient.getInstance().sendCommandToServer(this.outer.activity.getPackageName(), new JumpCommand(this.outer.activity, 53, params));
        }
    }

    @Override
    public void onGetRealNameInfoFailed() {
        UnionSdkManager.notifyRealNameStatus(this.outer.owner, 3);
    }
}
