/*
 * Starts a payment through the server side, or stores it when there is no connection. When
 * connected, it sets the pending action to -1 and may stop early for pay info with a second number
 * when the new pay version check fails. It then asks the auth manager to start the pay. On success
 * it stores the callback, picks a jump command by pay kind and a package version code, logs and
 * sends it, and reports the pay. When disconnected, the activity, pay info and callback are stored
 * with pending action 1 and progress is shown.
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
import com.vivo.unionsdk.utils.DeviceInfo;

import obfuscator.runtime.strings.codec.text.StringDecoder;
import obfuscator.runtime.strings.codec.text.ByteStringDecoder;

import java.util.Map;

public class PayTask implements Runnable {

    public final Activity activity;
    public final VivoPayInfo payInfo;
    public final VivoPayCallback payCallback;
    public final UnionSdkManager owner;

    public PayTask(UnionSdkManager unionSdkManager, VivoPayInfo payInfo, Activity activity, VivoPayCallback payCallback) {
        this.owner = unionSdkManager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.owner)) {
            UnionSdkManager.setPendingAction(this.owner, -1);
            if (UnionSdkManager.isDebug(this.owner)) {
                Toast.makeText(UnionSdkManager.getAppContext(this.owner), Constants.getString(StringDecoder.decode(new byte[0], 97)), 1).show();
            }
            // This early return leaves the pending action at -1 and neither calls nor stores the
            // callback.
            if (this.payInfo.hasSecondNum() && !UnionSdkManager.getAuthManager(this.owner).checkNewPayVersion(this.activity)) {
                return;
            }
            if (UnionSdkManager.getAuthManager(this.owner).startPay(this.activity, this.payInfo, this.payCallback, UnionSdkManager.getAppType(this.owner))) {
                UnionSdkManager.reportEvent(this.owner);
                // Stored under the pay info's callback key before the command is sent.
                UnionSdkManager.getPayCallbacks(this.owner).put(this.payInfo.getCallbackKey(), this.payCallback);
                // Version code of another installed package; values below 1500 select the older
                // command paths below.
                int versionCode = DeviceInfo.getPackageVersionCode(UnionSdkManager.getAppContext(this.owner), ByteStringDecoder.decode(new byte[0], 147));
                JumpCommand cmd = null;
                // Withhold pay uses code 45. With no ext uid and no access openid, old versions
                // use 27 after unit conversion and registerClient(0), and newer versions use 39.
                // Any other pay uses 3, registering the client first on old versions. For example
                // versionCode 1400 with both ids empty gives 27, while 1500 gives 39.
                if (this.payInfo.isWithHoldPay()) {
                    Map<String, String> params = UnionSdkManager.buildPayParams(this.owner, this.payInfo);
                    cmd = new JumpCommand(this.activity, 45, params);
                } else if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                    if (versionCode < 1500) {
                        this.payInfo.unitConvert();
                        ConnectorBase loginState = UnionSdkManager.getLoginSession(this.owner).getConnector();
                        if (loginState instanceof ServiceConnector) {
                            ((ServiceConnector) loginState).registerClient(0);
                            cmd = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    } else {
                        cmd = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    }
                } else {
                    Map<String, String> params;
                    if (versionCode < 1500) {
                        int type;
                        // -1 marks an unset app type, so 1 is used in its place; for example app
                        // type 2 registers with 2.
                        if (UnionSdkManager.getAppType(this.owner) != -1) {
                            type = UnionSdkManager.getAppType(this.owner);
                        } else {
                            type = 1;
                        }
                        ConnectorBase loginState = UnionSdkManager.getLoginSession(this.owner).getConnector();
                        if (loginState instanceof ServiceConnector) {
                            ((ServiceConnector) loginState).registerClient(type);
                        }
                    }
                    params = UnionSdkManager.buildPayParams(this.owner, this.payInfo);
                    cmd = new JumpCommand(this.activity, 3, params);
                }
                UnionSdkManager.logPayInfo(this.owner, this.payInfo);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
                ReportHelper.reportPay(this.activity, this.payInfo);
            }
            return;
        }
        // Pending action 1 marks a deferred pay; the setters below store the data needed to build
        // it again.
        UnionSdkManager.setPendingAction(this.owner, 1);
        UnionSdkManager.setPendingActivity(this.owner, this.activity);
        UnionSdkManager.setPendingPayInfo(this.owner, this.payInfo);
        UnionSdkManager.setPendingPayCallback(this.owner, this.payCallback);
        UnionSdkManager.showProgress(this.owner, this.activity);
    }
}
