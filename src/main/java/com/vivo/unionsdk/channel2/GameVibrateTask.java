/*
 * Sends a game vibrate command carrying the effect id given at construction, but only when the
 * manager is connected and the auth manager supports quick pay. Without that support it logs an
 * error, and when disconnected it does nothing.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;
import obfuscator.runtime.strings.codec.text.StringDecoder;

public class GameVibrateTask implements Runnable {

    public final int effectId;
    public final UnionSdkManager owner;

    public GameVibrateTask(UnionSdkManager unionSdkManager, int effectId) {
        this.owner = unionSdkManager;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.owner)) {
            if (UnionSdkManager.getAuthManager(this.owner).supportsQuickPay()) {
                GameVibrateCommand cmd = new GameVibrateCommand();
                // The effect id is passed through as given; no range check is made here.
                cmd.setEffectID(this.effectId);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getAppContext(this.owner).getPackageName(), cmd);
                return;
            }
            Logger.error(StringDecoder.decode(new byte[0], 93), ByteStringDecoder.decode(new byte[0], 144));
        }
    }
}
