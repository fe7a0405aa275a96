/*
 * Sends a show-cool-light command with the level given at construction when the manager is
 * connected and the auth manager supports pay ability. Without that support it logs an error, and
 * when disconnected it does nothing.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;
import obfuscator.runtime.strings.codec.text.StringDecoder;

public class ShowCoolLightTask implements Runnable {

    public final int level;
    public final UnionSdkManager owner;

    public ShowCoolLightTask(UnionSdkManager unionSdkManager, int level) {
        this.owner = unionSdkManager;
        this.level = level;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.owner)) {
            // This gate uses supportsPayAbility, not the supportsQuickPay check that the vibrate
            // tasks use.
            if (UnionSdkManager.getAuthManager(this.owner).supportsPayAbility()) {
                ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                cmd.setLevel(this.level);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getAppContext(this.owner).getPackageName(), cmd);
                return;
            }
            Logger.error(StringDecoder.decode(new byte[0], 51), ByteStringDecoder.decode(new byte[0], 53));
        }
    }
}
