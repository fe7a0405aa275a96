/*
 * Stand-in for the AIDL interface of vivo's game-service app (sign-in and billing), which can't be had: the
 * service is another app whose descriptors and transaction codes are not among these files. Only in-process
 * binders are supported: asInterface finds the local interface of a binder, as for a service of the same
 * process, and gives null for any other. On a device without the app nothing binds and the SDK's own fallback
 * (the web channel) runs.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    /** Runs a command of the client's package (its key and JSON arguments). */
    void doCommand(String commandKey, String jsonArgs, String packageName, int sdkVersion) throws RemoteException;

    /** Registers the client through which the service sends its commands back. */
    void registerClient(IClient client, String packageName, String pluginId, int pluginType, int sdkVersion)
            throws RemoteException;

    /** Registers the client's account and payment result callbacks. */
    void registerCallBacks(String packageName, IAccountCallBack accountCallBack,
            IPayAndRechargeCallBack payCallBack, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    /** Whether the service app offers the named ability. */
    boolean checkApkAbility(String ability, String packageName, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
