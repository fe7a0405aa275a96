/*
 * Starts a recharge once the manager reports a connection. It clears the pending action, gives the
 * recharge info a fresh transaction number from UnionSdkManager.nextRequestId, and registers the
 * callback in the pay-callback map under that number. If a decoded package is installed below
 * version 622 it reports result -1 through notifyPayResult at once and drops the callback;
 * otherwise it sends JumpCommand 13. Without a connection the activity, info and callback are
 * stored as pending and progress is shown.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

import java.util.Map;

/**
 * Task: start a recharge.
 *
 * <p>flow:
 * <ol>
 *   <li>Validates SDK readiness.</li>
 *   <li>Generates a local transNo via {@link UnionSdkManager#nextId()}.</li>
 *   <li>Checks the installed version against minimum (622) before sending JumpCommand.</li>
 *   <li>If version too low, invokes callback with failure immediately.</li>
 * </ol>
 */
public class RechargeTask implements Runnable {

    public final UnionSdkManager controller;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(UnionSdkManager controller, VivoRechargeInfo rechargeInfo,
                 VivoPayCallback callback, Activity activity) {
        this.controller = controller;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Always true, so the flag entry added to params below is always the string "true".
        boolean rechargeMark = true;

        if (UnionSdkManager.checkConnected(this.controller)) {
            UnionSdkManager.setPendingAction(this.controller, -1);

            rechargeInfo.setTransNo(String.valueOf(UnionSdkManager.nextRequestId()));

            Map params = rechargeInfo.toMapParams();
            // Keyed by the transaction number just generated; the low-version branch looks the
            // callback up again by that same number.
            UnionSdkManager.getPayCallbacks(this.controller).put(
                    rechargeInfo.getTransNo(), this.callback);

            String key = ByteStringDecoder.decode(new byte[]{}, 136);
            params.put(key, String.valueOf(rechargeMark));

            int minVersion = 622;
            // Any version under 622, including 0, takes the failure branch; 622 and above send the
            // command.
            if (com.vivo.unionsdk.utils.DeviceInfo.getPackageVersionCode(this.activity,
                    StringDecoder.decode(new byte[]{}, 159)) < minVersion) {
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                        .transNo(transNo).build();
                // The callback is read back from the map, and removed right after, so no entry
                // remains for an order that was never sent.
                this.controller.notifyPayResult(-1, orderResultInfo,
                        (VivoPayCallback) UnionSdkManager.getPayCallbacks(this.controller).get(transNo));
                UnionSdkManager.getPayCallbacks(this.controller).remove(transNo);
            } else {
                JumpCommand jumpCommand = new JumpCommand(activity,
                        13, params);
                CommandClient.getInstance().sendCommandToServer(
                        activity.getPackageName(), jumpCommand);
            }
        } else {
            // This path makes no setPendingAction call; only the activity, info and callback are
            // stored.
            UnionSdkManager.setPendingActivity(this.controller, activity);
            UnionSdkManager.setPendingRechargeInfo(this.controller, rechargeInfo);
            UnionSdkManager.setPendingPayCallback(this.controller, callback);
            UnionSdkManager.showProgress(this.controller, activity);
        }
    }
}
