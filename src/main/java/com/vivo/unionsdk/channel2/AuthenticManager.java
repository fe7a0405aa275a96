/*
 * Runs an authentication request for the host app. authenticate reads the session, identifier and
 * open id from the account store, posts a timeout task, and connects to the remote service when it
 * is available. Without a service it runs the PayRequest at once. With a connection,
 * onConnectResult runs the same request. onAuthenticSuccess and onAuthenticFailed notify the
 * callback, send an event and clear the per-run references. dispatchCommand and hasApkAbility use
 * the bound service when ConfigHelper reports it available, and CommandClient otherwise.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.connect.ConnectorBase;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.util.HashMap;
import java.util.Map;

public class AuthenticManager implements ConnectorBase.ConnectorCallback {
    /**
     * new Handler() binds to the current thread's Looper. The thread that first calls getInstance
     * must therefore have one, or construction throws.
     */
    private Handler handler = new Handler();
    private AuthenticCallback authenticCallback;
    private Activity activity;
    private String appKey;
    private ServiceConnector connection;
    private boolean initialized = false;
    /**
     * reset never clears this map, so getParams can return values from a finished run.
     */
    private HashMap params = new HashMap();
    private String openId;
    private String sessionId;
    private String token;

    private AuthenticManager() {
    }

    private void putParams() {
        this.params.put(iIIiIiIi_2.II11i(new byte[]{}, 199), this.sessionId);
        this.params.put(iIIiIiIi_2.II11i(new byte[]{}, 12), this.token);
        this.params.put(iIIiIiIi_2.II11i(new byte[]{}, 112), this.openId);
    }

    private void sendCommand(String packageName, BaseCommand command) {
        try {
            // Does nothing when no service is bound. A RemoteException is logged and dropped, and
            // the caller gets no result.
            if (this.getService() != null) {
                this.getService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
            }
        } catch (RemoteException e) {
            Logger.error(II11i_2.II11i(new byte[]{}, 66), II11i_2.II11i(new byte[]{}, 205), e);
        }

    }

    private boolean checkAbility(String ability) {
        // Returns false when no service is bound or the remote call fails.
        if (this.getService() != null) {
            try {
                return this.getService().checkApkAbility(ability, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private void loadAccountInfo(String packageName) {
        // token receives the identifier, not the auth token. When no detail exists, token and
        // openId keep the values from an earlier run.
        PluginDetail detail = ConfigHelper.getInstance().getAccountStore().getAccountDetail(packageName);
        if (detail != null) {
            this.token = detail.getIdentifier();
            this.openId = detail.getOpenId();
        }

    }

    /**
     * Clears only per-run references and listeners. initialized, sessionId, token, openId and
     * params survive, so a later authenticate call stays ignored until setInitialized resets the
     * flag.
     */
    private void reset() {
        this.activity = null;
        this.connection = null;
        this.authenticCallback = null;
        UnionSdkManager.getInstance().clearSignStateListener();
        UnionSdkManager.getInstance().clearPayStateListener();
    }

    private ExecuteServiceAIDL getService() {
        // Null both when no connector exists and when the connector has no service yet.
        return this.connection != null && this.connection.getService() != null ? this.connection.getService() : null;
    }

    public static AuthenticManager getInstance() {
        return AuthenticManager.InstanceHolder.instance;
    }

    private void init2(Context context) {
        // A null connection tells authenticate to run the request directly.
        if (this.isAvailable()) {
            int versionCode = DeviceInfo.getPackageVersionCode(context, II11i_2.II11i(new byte[]{}, 50));
            this.connection = new ServiceConnector(context, iIIiIiIi_2.II11i(new byte[]{}, 248), -1, versionCode, this);
            // With a connector, the request is run from onConnectResult rather than from
            // authenticate.
            this.connection.connect();
            CommandClient.getInstance().init(context);
        } else {
            this.connection = null;
        }

    }

    public static boolean setInitialized(AuthenticManager m, boolean value) {
        m.initialized = value;
        return value;
    }

    public void onAuthenticSuccess() {
        Logger.debug(II11i_2.II11i(new byte[]{}, 135), iIIiIiIi_2.II11i(new byte[]{}, 41));
        if (this.authenticCallback != null) {
            this.authenticCallback.verifyOk();
        }

        ReportHelper.reportEvent(this.activity, II11i_2.II11i(new byte[]{}, 248), new String[]{iIIiIiIi_2.II11i(new byte[]{}, 98)});
        this.reset();
    }

    public void onAuthenticFailed(int code) {
        Logger.debug(II11i_2.II11i(new byte[]{}, 185), II11i_2.II11i(new byte[]{}, 8) + code);
        if (this.authenticCallback != null) {
            this.authenticCallback.verifyFailed(code);
        }
        ReportHelper.reportEvent(this.activity, iIIiIiIi_2.II11i(new byte[]{}, 202), new String[]{String.valueOf(code)});
        this.reset();
    }

    public boolean isAvailable() {
        return ConfigHelper.getInstance().isServiceAvailable();
    }

    public Map getParams() {
        return this.params;
    }

    @Override
    public void onConnectResult(int result) {
        // A failed connect drops the connector so getService returns null afterwards. The request
        // runs either way.
        if (result != 0) {
            this.connection = null;
        }

        PayRequest.create(this.authenticCallback, this.activity, this.appKey, this.sessionId, this.token, this.openId).execute();
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appKey) {
        // After the first call every later call returns without touching the callback.
        if (this.initialized) {
        } else {
            Logger.debug(II11i_2.II11i(new byte[]{}, 160), iIIiIiIi_2.II11i(new byte[]{}, 213) + activity.getPackageName());
            // The timeout task is posted one second ahead, before any of the per-run state is set.
            this.handler.postDelayed(new AuthenticTimeoutTask(this), 1000L);
            this.initialized = true;
            this.authenticCallback = callback;
            this.activity = activity;
            this.appKey = appKey;
            this.sessionId = ConfigHelper.getInstance().getAccountStore().getSessionId();
            // Runs after sessionId is read and before putParams, so params carry this run's
            // values.
            this.loadAccountInfo(activity.getPackageName());
            this.putParams();
            ReportHelper.reportEvent(this.activity, II11i_2.II11i(new byte[]{}, 152), new String[0]);
            this.init2(activity);
            // Without a service connection the request runs directly
            if (this.connection == null) {
                PayRequest.create(callback, activity, appKey, this.sessionId, this.token, this.openId).execute();
            }

        }
    }

    public void dispatchCommand(String packageName, BaseCommand command) {
        // The service path needs isAvailable true. Otherwise the command goes to CommandClient.
        if (this.isAvailable()) {
            this.sendCommand(packageName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }

    }

    public boolean hasApkAbility(String ability) {
        return this.isAvailable() ? this.checkAbility(ability) : CommandClient.getInstance().checkApkAbility(ability);
    }

    /**
     * The holder class is initialized on first access, and the JVM runs that once, giving a single
     * lazily created instance.
     */
    public static class InstanceHolder {
        public static AuthenticManager instance = new AuthenticManager();
    }
}
