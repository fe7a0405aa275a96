package com.vivo.unionsdk.channel2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import protect.text.text.codec.codec.StringDecoder;

/**
 * Task: query real-name authentication info.
 *
 * <p>flow:
 * <ol>
 *   <li>Validates SDK readiness.</li>
 *   <li>Stores the callback in the manager.</li>
 *   <li>Checks the installed version against minimum (640).</li>
 *   <li>If version too low: invokes {@code onGetRealNameInfoFailed} and clears the callback.</li>
 *   <li>Otherwise sends {@link GetRealNameInfoCommand} via {@link CommandClient}.</li>
 * </ol>
 */
public class RealNameTask implements Runnable {

    public final UnionSdkManager controller;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameTask(UnionSdkManager controller, VivoRealNameInfoCallback callback,
                 Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.controller)) {
            UnionSdkManager.setRealNameInfoCallback(this.controller, this.callback);
            int minVersion = 640;
            int version = com.vivo.unionsdk.utils.DeviceInfo.getPackageVersionCode(this.activity,
                    StringDecoder.decode(new byte[]{}, 119));
            if (version > 0 && version < minVersion) {
                if (UnionSdkManager.getRealNameInfoCallback(this.controller) != null) {
                    UnionSdkManager.getRealNameInfoCallback(this.controller).onGetRealNameInfoFailed();
                    UnionSdkManager.setRealNameInfoCallback(this.controller, (VivoRealNameInfoCallback) null);
                }
            } else {
                GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(
                        activity.getPackageName(), cmd);
            }
        }
    }
}
