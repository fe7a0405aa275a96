/* Stand-in for the vivo game-service app's AIDL callback IAccountCallBack (see ExecuteServiceAIDL): the service tells the client of sign-in, cancel and sign-out. */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void onAccountLogin(String userName, String openId, String authToken, String uid) throws RemoteException;

    void onAccountLoginCancel() throws RemoteException;

    void onAccountLogout(int code) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
