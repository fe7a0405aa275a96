/*
 * Binder client plumbing for a single remote call that returns a string identifier. asInterface
 * turns an IBinder into an OaidProvider: it returns a same-process implementation directly, or
 * wraps a remote binder in Proxy2. Proxy2 packs each call into a Parcel, sends it as transaction
 * code 1 and reads the string reply. When the binder does not handle the transaction and a default
 * implementation has been set, the call goes to that default instead.
 */
package com.vivo.mobilead.oaid.aidl.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringcodec.runtime.internal.bytes.decode.ByteStringDecoder;

public interface OaidProvider extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidProvider {
        private static final String DESCRIPTOR = ByteStringDecoder.decode(new byte[]{}, 181);

        /**
         * A null binder gives null, so callers must check the result before calling through it.
         */
        public static OaidProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof OaidProvider) {
                return (OaidProvider) iin;
            }
            return new Stub.Proxy2(obj);
        }


        public static OaidProvider getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements OaidProvider {
            /**
             * One fallback shared by every Proxy2 instance; it stays null until some code assigns
             * it, and it is used only when transact returns false.
             */
            public static OaidProvider sDefaultImpl;
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 28));
                    // Flags 0 make this a blocking two-way call. The reply is parsed when the
                    // binder handled code 1, and also when there is no default to fall back to.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        String _result = reply.readString();
                        return _result;
                    }
                    return Stub.getDefaultImpl().getOAID();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
