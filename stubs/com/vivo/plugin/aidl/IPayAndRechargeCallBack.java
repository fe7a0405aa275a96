/* Stand-in for the vivo game-service app's AIDL callback IPayAndRechargeCallBack (see ExecuteServiceAIDL): the result of a payment or recharge, by the SDK's trade number. */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void onPayResult(String transNo, String cpOrderNumber, String productPrice, String code) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
