/*
 * Binder client plumbing for a remote service that reports whether something is supported and
 * returns a string identifier. asInterface returns a local SupportStatusService in the same
 * process, or else a Proxy2 around the binder. Proxy2 sends isSupported as transaction code 2 and
 * getIdentifier as code 1, each with an interface token and no arguments. It then reads a
 * boolean-as-int or a string from the reply. Both methods fall back to the shared sDefaultImpl
 * only when transact returns false and that default is set, and both recycle their parcels in
 * finally.
 */
package com.vivo.mobilead.oaid.aidl.status;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringcodec.runtime.internal.bytes.decode.ByteStringDecoder;

public interface SupportStatusService extends IInterface {

    boolean isSupported() throws RemoteException;

    String getIdentifier() throws RemoteException;

    abstract class Stub extends Binder implements SupportStatusService {
        private static final String DESCRIPTOR = ByteStringDecoder.decode(new byte[]{}, 116);

        /**
         * A null binder gives null; a non-null one always yields a usable object, either local or
         * a proxy.
         */
        public static SupportStatusService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof SupportStatusService) {
                return (SupportStatusService) iin;
            }
            return new Stub.Proxy2(obj);
        }


        public static SupportStatusService getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements SupportStatusService {
            /**
             * Static fallback shared by every proxy; stays null until assigned.
             */
            public static SupportStatusService sDefaultImpl;
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // Starts false, so a zero int in the reply maps to false.
                boolean z = false;
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{30, 113, 28, 50, 71, 40, 76, 37, 86, 120,
                            23, 103, 2, 108, 8, 109, 27, 114, 17, 116, 90, 59, 82, 54, 90, 116, 59, 75, 46, 64, 4, 97,
                            23, 126, 29, 120, 49, 85, 48, 94, 42, 67, 37, 76, 41, 91, 8, 109, 31, 105, 0, 99, 6}, 125));
                    // Code 2 here pairs with code 1 for getIdentifier. Swapping them would route
                    // each call to the other method on the remote side.
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // For example, a reply int of 1 yields true and 0 yields false.
                        if (reply.readInt() != 0) {
                            z = true;
                        }
                        boolean _result = z;
                        return _result;
                    }
                    return Stub.getDefaultImpl().isSupported();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 102));
                    // When transact returns false and no default is set, readException and
                    // readString still run on the reply parcel.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        String _result = reply.readString();
                        return _result;
                    }
                    return Stub.getDefaultImpl().getIdentifier();
                } finally {
                    // The reply is recycled before the request, in finally, so neither parcel
                    // leaks when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
