/*
 * Starts a payment when the manager reports a connection; otherwise it stores every argument in
 * the manager's pending fields under pending action 2 and shows progress. When connected it clears
 * the pending action, asks AuthManager.startPayByJump for permission, and stores the callback
 * under the order's callback key. It then picks JumpCommand 27, 39 or 40 from the order's user ids
 * and the installed version of a decoded package. The command is sent through CommandClient and
 * the payment is reported.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.ConnectorBase;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

import java.util.Map;

/**
 * Task: start a payment.
 *
 * <p>flow:
 * <ol>
 *   <li>Validates SDK readiness; otherwise stores the request as pending.</li>
 *   <li>Runs {@link AuthManager#beginPay} with the caller activity and order data.</li>
 *   <li>Picks the jump command based on the installed version and the order's user ids.</li>
 *   <li>Reports the pay event via {@link ReportHelper}.</li>
 * </ol>
 */
public class PayTask2 implements Runnable {

    public final UnionSdkManager controller;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    /**
     * Written as a string under a decoded key into the command parameters in every command branch.
     */
    public final int requestCode;

    public PayTask2(UnionSdkManager controller, VivoPayInfo payInfo,
             Activity activity, VivoPayCallback callback, int requestCode) {
        this.controller = controller;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.controller)) {
            UnionSdkManager.setPendingAction(this.controller, -1);

            if (UnionSdkManager.isDebug(this.controller)) {
                String msg = StringDecoder.decode(new byte[]{}, 8);
                Toast.makeText(UnionSdkManager.getAppContext(this.controller),
                        Constants.getString(msg), Toast.LENGTH_LONG).show();
            }

            // An empty or null external user id counts as absent; the result is passed to
            // startPayByJump.
            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());

            // Orders with a second number stop here when checkLegacyPayVersion rejects the
            // activity: nothing is stored, sent or reported, and this method does not invoke the
            // callback.
            if (payInfo.hasSecondNum() &&
                    !UnionSdkManager.getAuthManager(this.controller).checkLegacyPayVersion(activity)) {
                return;
            }

            boolean permitted = UnionSdkManager.getAuthManager(this.controller).startPayByJump(
                    activity, payInfo, callback, requestCode,
                    UnionSdkManager.getAppType(this.controller), hasExtUid);

            // When startPayByJump returns false the task ends here, with the pending action
            // already reset to -1.
            if (permitted) {
                UnionSdkManager.reportEvent(this.controller);
                UnionSdkManager.getPayCallbacks(this.controller).put(
                        payInfo.getCallbackKey(), callback);

                JumpCommand cmd = null;
                // Commands 27 and 39 are possible only when both the external uid and the access
                // openid are empty; otherwise the params come from buildPayParams and command 40
                // is used.
                if (TextUtils.isEmpty(payInfo.getExtUid())
                        && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    String pkgName = StringDecoder.decode(new byte[]{}, 98);
                    int minVersion = 1500;
                    // Below version 1500 the order goes through unitConvert before its map is
                    // built, and command 27 is used; from 1500 up the map is built unconverted for
                    // command 39. For example, 1499 selects 27 and 1500 selects 39.
                    if (com.vivo.unionsdk.utils.DeviceInfo.getPackageVersionCode(
                            UnionSdkManager.getAppContext(this.controller), pkgName) < minVersion) {
                        payInfo.unitConvert();
                        String key = StringDecoder.decode(new byte[]{}, 137);
                        Map params = payInfo.toMapParams();
                        params.put(key, String.valueOf(requestCode));
                        ConnectorBase state = UnionSdkManager.getLoginSession(this.controller).getConnector();
                        // registerClient(0) runs before the command is built, and only for a
                        // ServiceConnector; for any other connector cmd remains null in this
                        // branch.
                        if (state instanceof ServiceConnector) {
                            ((ServiceConnector) state).registerClient(0);
                            cmd = new JumpCommand(activity, 27, params);
                        }
                    } else {
                        String key = ByteStringDecoder.decode(new byte[]{}, 188);
                        Map params = payInfo.toMapParams();
                        params.put(key, String.valueOf(requestCode));
                        cmd = new JumpCommand(activity, 39, params);
                    }
                } else {
                    ConnectorBase state = UnionSdkManager.getLoginSession(this.controller).getConnector();
                    String key = StringDecoder.decode(new byte[]{}, 190);
                    Map params = UnionSdkManager.buildPayParams(this.controller, payInfo);
                    params.put(key, String.valueOf(requestCode));
                    if (state instanceof ServiceConnector) {
                        cmd = new JumpCommand(activity, 40, params);
                    }
                }

                // Logging, sending and reporting run for every permitted request, whichever
                // command variable the branches above left.
                UnionSdkManager.logPayInfo(this.controller, payInfo);
                CommandClient.getInstance().sendCommandToServer(
                        activity.getPackageName(), cmd);
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // Pending action 2 tags the stored activity, order, callback and request code as a
            // payment request.
            UnionSdkManager.setPendingAction(this.controller, 2);
            UnionSdkManager.setPendingActivity(this.controller, activity);
            UnionSdkManager.setPendingPayInfo(this.controller, payInfo);
            UnionSdkManager.setPendingPayCallback(this.controller, callback);
            UnionSdkManager.setPendingRequestCode(this.controller, requestCode);
            UnionSdkManager.showProgress(this.controller, activity);
        }
    }
}
