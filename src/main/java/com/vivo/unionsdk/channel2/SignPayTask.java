/*
 * Starts a sign-pay request when the manager reports a connection, or stores it under pending
 * action 5 and shows progress otherwise. A connected request must pass SignPayInfo.check and then
 * AuthManager.isSupportedVersion; the failures call the callback with -3 or -1 and a null second
 * argument. An accepted request registers the callback under the CP agreement number, fills a
 * missing uid from the plugin registered for the manager's package, and sends JumpCommand 49.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import protect.text.text.codec.codec.ByteStringDecoder;

import java.util.Map;

/**
 * Task: start a sign-pay request.
 *
 * <p>flow:
 * <ol>
 *   <li>Validates the {@link SignPayInfo} model.</li>
 *   <li>Runs {@link AuthManager#checkSignAllowed} with the caller activity.</li>
 *   <li>Populates UID from the plugin identifier if missing and sends a JumpCommand.</li>
 * </ol>
 */
public class SignPayTask implements Runnable {

    public final UnionSdkManager controller;
    public final SignPayInfo signInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(UnionSdkManager controller, SignPayInfo signInfo,
                SignPayResultCallback callback, Activity activity) {
        this.controller = controller;
        this.signInfo = signInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.controller)) {
            UnionSdkManager.setPendingAction(this.controller, -1);

            // The model check comes before the version check, so an invalid model reports -3 even
            // on an unsupported version; either failure leaves the pending action at -1.
            if (signInfo.check()) {
                boolean allowed = UnionSdkManager.getAuthManager(this.controller).isSupportedVersion(activity);
                if (allowed) {
                    // Registered under the CP agreement number before the command is sent.
                    UnionSdkManager.getSignCallbacks(this.controller).put(
                            signInfo.getCpAgreementNo(), this.callback);

                    // Only an empty or null uid is filled; when no plugin matches the package the
                    // uid stays empty and the request is still sent.
                    if (TextUtils.isEmpty(signInfo.getUid())) {
                        PluginDetail plugin = PluginRegistry.getInstance()
                                .findByPackage(UnionSdkManager.getPackageName(this.controller));
                        if (plugin != null) {
                            signInfo.setUid(plugin.getIdentifier());
                        }
                    }

                    Map params = signInfo.toMapParams();
                    int cmdId = 49;
                    JumpCommand cmd = new JumpCommand(activity, cmdId, params);
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), cmd);
                } else {
                    // -1 marks an unsupported version, distinct from the -3 used for a failed
                    // model check.
                    callback.onSignPayResult(-1, null);
                }
            } else {
                // The whole model is logged via toString before -3 is reported.
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 18),
                        this.signInfo.toString());
                callback.onSignPayResult(-3, null);
            }
        } else {
            UnionSdkManager.setPendingAction(this.controller, 5);
            UnionSdkManager.setPendingActivity(this.controller, activity);
            UnionSdkManager.setPendingSignInfo(this.controller, this.signInfo);
            UnionSdkManager.setPendingSignCallback(this.controller, this.callback);
            UnionSdkManager.showProgress(this.controller, activity);
        }
    }
}
