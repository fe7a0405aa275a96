package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

/**
 * The service binding of a ServiceConnector: once bound it registers the client and its result callbacks, sends
 * the command that waited for the binding and reports the connection (0); a binder that is not the service's is
 * a failed connection (3). A lost service tells UnionSdkManager.
 */
public class ServiceConnectionListener implements ServiceConnection {
    public final ServiceConnector connector;

    public ServiceConnectionListener(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecuteServiceAIDL service = ServiceConnector.setService(connector,
                ExecuteServiceAIDL.Stub.asInterface(binder));
        if (service == null) {
            report(3);
            return;
        }
        String packageName = connector.appContext.getPackageName();
        connector.registerClient(connector.pluginType);
        try {
            service.registerCallBacks(packageName, ServiceConnector.getAccountCallback(connector),
                    ServiceConnector.getPayCallback(connector), ServiceConnector.getSinglePayCallback(connector));
            BaseCommand pending = ServiceConnector.getPendingCommand(connector);
            if (pending != null) {
                service.doCommand(pending.getCommandKey(), pending.getJsonArg(), packageName, 4741);
            }
        } catch (RemoteException e) {
            Logger.error("ServiceConnectionListener", "service call failed", e);
            report(3);
            return;
        }
        ServiceConnector.setReady(connector, true);
        report(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnector.setService(connector, null);
        ServiceConnector.setReady(connector, false);
        UnionSdkManager.getInstance().onRemoteDisconnected();
    }

    private void report(int state) {
        if (connector.listener != null) {
            connector.listener.onConnectResult(state);
        }
    }
}
