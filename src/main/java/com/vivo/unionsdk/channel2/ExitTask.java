/*
 * Stores the caller's exit callback on the manager, then either confirms exit at once or hands
 * exit to the server side. It confirms at once, then clears the stored callback, in two cases: the
 * login session's connector is not a ServiceConnector, or it is one on an old version. Otherwise
 * it sends jump command 31 and leaves the callback stored.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.ConnectorBase;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.open.VivoExitCallback;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;

public class ExitTask implements Runnable {

    public final VivoExitCallback exitCallback;
    public final Activity activity;
    public final UnionSdkManager owner;

    public ExitTask(UnionSdkManager unionSdkManager, VivoExitCallback exitCallback, Activity activity) {
        this.owner = unionSdkManager;
        this.exitCallback = exitCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.isDebug(this.owner)) {
            Toast.makeText(UnionSdkManager.getAppContext(this.owner), Constants.getString(ByteStringDecoder.decode(new byte[0], 66)), 1).show();
        }
        // Set first because both confirm branches read it back through getExitCallback rather than
        // using the field.
        UnionSdkManager.setExitCallback(this.owner, this.exitCallback);
        ConnectorBase loginState = UnionSdkManager.getLoginSession(this.owner).getConnector();
        if (loginState instanceof ServiceConnector) {
            if (((ServiceConnector) loginState).isOldVersion()) {
                UnionSdkManager.getExitCallback(this.owner).onExitConfirm();
                UnionSdkManager.setExitCallback(this.owner, null);
                return;
            }
            // No confirm fires on this path, and the stored callback is not cleared.
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 31, null));
            return;
        }
        UnionSdkManager.getExitCallback(this.owner).onExitConfirm();
        UnionSdkManager.setExitCallback(this.owner, null);
    }
}
