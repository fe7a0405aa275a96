package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.connect.ConnectorBase;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.utils.Logger;

/**
 * Sends commands to the vivo service app over the connection that UnionSdkManager made (its invoker). Without a
 * service connection (the service app missing, or the legacy connection) a command is logged and not sent.
 */
public final class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();

    private Context appContext;
    private ConnectorBase invoker;

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /** The connection through which commands go from now on. */
    public void onInvokerChanged(ConnectorBase invoker) {
        this.invoker = invoker;
    }

    /** Sends the command; while the service is not bound, the connection binds it and sends the command then. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        if (!(invoker instanceof ServiceConnector)) {
            Logger.warn("CommandClient", "no service connection, not sent: " + command.getCommandKey());
            return;
        }
        ServiceConnector connector = (ServiceConnector) invoker;
        ExecuteServiceAIDL service = connector.getService();
        if (service == null) {
            connector.execute(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
        } catch (RemoteException e) {
            Logger.error("CommandClient", "command failed: " + command.getCommandKey(), e);
        }
    }

    /** Whether the bound service app offers the ability; false without a service. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = invoker instanceof ServiceConnector
                ? ((ServiceConnector) invoker).getService() : null;
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, appContext == null ? null : appContext.getPackageName(), null);
        } catch (RemoteException e) {
            Logger.error("CommandClient", "ability check failed: " + ability, e);
            return false;
        }
    }
}
