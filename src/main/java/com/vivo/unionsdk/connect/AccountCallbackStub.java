/*
 * Receives the service app's account callbacks on a binder thread and reposts each one to the
 * connector's handler, where it calls the UnionSdkManager singleton; posts to one handler run in
 * the order they were made.
 */
package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.channel2.UnionSdkManager;

/** Hands the service app's sign-in, cancel and sign-out to UnionSdkManager on the main thread. */
public class AccountCallbackStub extends IAccountCallBack.Stub {
    public final ServiceConnector connector;

    public AccountCallbackStub(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onAccountLogin(String userName, String openId, String authToken, String uid) {
        // The four strings are set into a new PluginDetail before posting, so the posted task
        // carries its own account object.
        final PluginDetail detail = new PluginDetail();
        detail.setUserName(userName);
        detail.setOpenId(openId);
        detail.setAuthToken(authToken);
        detail.setUid(uid);
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.getInstance().onLoginSuccess(detail);
            }
        });
    }

    @Override
    public void onAccountLoginCancel() {
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                // The cancel passes the source string service to onLoginCancel.
                UnionSdkManager.getInstance().onLoginCancel("service");
            }
        });
    }

    @Override
    public void onAccountLogout(final int code) {
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.getInstance().onLogout(code);
            }
        });
    }
}
