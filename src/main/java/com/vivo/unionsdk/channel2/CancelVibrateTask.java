/*
 * A runnable that sends a cancel-vibrate command to the server under the host app's package name.
 * It does so only when the manager reports a connection and the auth manager supports quick pay;
 * without that support it logs an error.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;
import obfuscator.runtime.strings.codec.text.StringDecoder;

public class CancelVibrateTask implements Runnable {

    public final UnionSdkManager owner;

    public CancelVibrateTask(UnionSdkManager unionSdkManager) {
        this.owner = unionSdkManager;
    }

    @Override
    public void run() {
        // When disconnected nothing is stored as pending, unlike LoginJumpTask and PayTask, so the
        // request is dropped.
        if (UnionSdkManager.checkConnected(this.owner)) {
            if (UnionSdkManager.getAuthManager(this.owner).supportsQuickPay()) {
                CancelVibrateCommand cmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getAppContext(this.owner).getPackageName(), cmd);
                return;
            }
            Logger.error(StringDecoder.decode(new byte[0], 98), ByteStringDecoder.decode(new byte[0], 141));
        }
    }
}
