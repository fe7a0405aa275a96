package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

/** The authentic check's purchase: paid (0) passes the check, any other result refuses it with its code. */
public class PayResultListener implements VivoPayCallback {

    public final PayCallback parent;

    public PayResultListener(PayCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMideDexResult(int code, OrderResultInfo info) {
        if (code == 0) {
            AuthenticManager.getInstance().onAuthenticSuccess();
        } else {
            AuthenticManager.getInstance().onAuthenticFailed(code);
        }
        ((Activity) parent.parent.dialog.getHostContext()).finish();
    }
}
