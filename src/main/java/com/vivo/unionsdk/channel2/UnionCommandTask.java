/*
 * Forwards a caller-supplied command to CommandClient when the manager is connected, and does
 * nothing at all when it is not. The callback key links the callback registered in the manager's
 * pending-callback map with the command built from that same key and the params string.
 */
package com.vivo.unionsdk.channel2;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

/** Task: send custom union command via CommandClient. */
public class UnionCommandTask implements Runnable {

    public final UnionSdkManager controller;
    public final Context context;
    public final VivoCallback callback;
    public final String callbackKey;
    public final String params;

    public UnionCommandTask(UnionSdkManager controller, Context context, VivoCallback callback,
                     String callbackKey, String params) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
        this.callbackKey = callbackKey;
        this.params = params;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.controller)) {
            String pkgName = ByteStringDecoder.decode(new byte[]{}, 61);
            int minVersion = 640;
            // Inclusive bound: version 640 or lower answers the callback at once with a decoded
            // code and an empty third argument, without registering it; 641 and above send the
            // command.
            if (com.vivo.unionsdk.utils.DeviceInfo.getPackageVersionCode(this.context, pkgName)
                    <= minVersion) {
                String code = StringDecoder.decode(new byte[]{}, 209);
                this.callback.onCallbackResult(this.callbackKey, code, "");
            } else {
                // Registered before sending, under the same key passed to setCommandParams, so the
                // map entry and the command share one key.
                UnionSdkManager.getPendingCallbacks(this.controller).put(
                        this.callbackKey, this.callback);
                VivoUnionCommand unionCommand = new VivoUnionCommand();
                unionCommand.setCommandParams(this.callbackKey, this.params);
                CommandClient.getInstance().sendCommandToServer(
                        this.context.getPackageName(), unionCommand);
            }
        }
    }
}
