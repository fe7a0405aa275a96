/* Stand-in for the vivo game-service app's AIDL callback IClient (see ExecuteServiceAIDL): the service sends the client its commands (a key and JSON arguments). */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {
    void doCommand(String commandKey, String jsonArgs) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
