/* Stand-in for the vivo game-service app's AIDL callback ISinglePayCallBack (see ExecuteServiceAIDL): the result of a payment started with the game's own order number. */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {
    void onPayResult(String transNo, String cpOrderNumber, String productPrice, String code) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
