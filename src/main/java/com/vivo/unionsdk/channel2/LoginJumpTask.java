/*
 * Starts login through the server side, or defers it until a connection exists. When connected, it
 * sets the pending action to -1, and if the auth manager agrees to start the jump it builds a
 * parameter map, reports an event and sends jump command 2. When not connected, it records pending
 * action 0 with this activity and shows progress, so the login request is kept on the manager.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import obfuscator.runtime.strings.codec.text.ByteStringDecoder;
import obfuscator.runtime.strings.codec.text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class LoginJumpTask implements Runnable {

    public final Activity activity;
    public final UnionSdkManager owner;

    public LoginJumpTask(UnionSdkManager unionSdkManager, Activity activity) {
        this.owner = unionSdkManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.owner)) {
            UnionSdkManager.setPendingAction(this.owner, -1);
            if (UnionSdkManager.isDebug(this.owner)) {
                Toast.makeText(UnionSdkManager.getAppContext(this.owner), Constants.getString(ByteStringDecoder.decode(new byte[0], 75)), 1).show();
            }
            // If startJumpPay returns false nothing is sent, yet the pending action has already
            // been set to -1.
            if (UnionSdkManager.getAuthManager(this.owner).startJumpPay(this.activity, UnionSdkManager.getAppType(this.owner))) {
                Map<String, String> params = new HashMap();
                // The map starts with a flag set to "false" and the device id; the account check
                // below may add a second flag set to "true".
                params.put(ByteStringDecoder.decode(new byte[0], 32), String.valueOf(false));
                String deviceId = DeviceInfo.getDeviceId(UnionSdkManager.getAppContext(this.owner));
                params.put(StringDecoder.decode(new byte[0], 132), deviceId);
                if (AccountManager.getInstance(this.activity).isAccountExist(this.activity.getPackageName(), false)) {
                    Logger.debug(ByteStringDecoder.decode(new byte[0], 158), StringDecoder.decode(new byte[0], 49));
                    params.put(StringDecoder.decode(new byte[0], 190), String.valueOf(true));
                }
                ReportHelper.reportEvent(UnionSdkManager.getAppContext(this.owner), StringDecoder.decode(new byte[0], 144), new String[0]);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 2, params));
            }
            return;
        }
        // Pending action 0 marks a deferred login, while PayTask stores 1 for a deferred pay.
        UnionSdkManager.setPendingAction(this.owner, 0);
        UnionSdkManager.setPendingActivity(this.owner, this.activity);
        UnionSdkManager.showProgress(this.owner, this.activity);
        Logger.debug(StringDecoder.decode(new byte[0], 71), StringDecoder.decode(new byte[0], 0));
    }
}
