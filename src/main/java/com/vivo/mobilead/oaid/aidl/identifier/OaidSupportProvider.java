/*
 * Binder client plumbing for a remote service that answers two calls: a string identifier and a
 * yes/no support flag. asInterface returns a same-process OaidSupportProvider when one is
 * registered under the descriptor, and otherwise a Proxy2 wrapping the binder. Each Proxy2 method
 * gets a request and a reply Parcel, writes an interface token, and makes a blocking transact with
 * a method-specific code: 1 for getOAID, 3 for isSupport. Both parcels are recycled in finally. If
 * the binder reports the code as unhandled and sDefaultImpl is set, the call goes to that default
 * instead.
 */
package com.vivo.mobilead.oaid.aidl.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringcodec.runtime.internal.bytes.decode.StringDecoder;
import stringcodec.runtime.internal.bytes.decode.ByteStringDecoder;

public interface OaidSupportProvider extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;


    abstract class Stub extends Binder implements OaidSupportProvider {
        private static final String DESCRIPTOR = ByteStringDecoder.decode(new byte[]{}, 105);

        public static OaidSupportProvider asInterface(IBinder obj) {
            if (obj == null) {

                return null;
            }
            // queryLocalInterface gives a non-null result only when the binder's implementation
            // lives in this process. The instanceof check keeps out an object of another interface
            // type registered there.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof OaidSupportProvider) {
                return (OaidSupportProvider) iin;
            }
            return new OaidSupportProvider.Stub.Proxy2(obj);
        }

        public static OaidSupportProvider getDefaultImpl() {
            return OaidSupportProvider.Stub.Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements OaidSupportProvider {
            /**
             * Static, so one fallback is shared by all proxies of this interface; it is null until
             * assigned.
             */
            public static OaidSupportProvider sDefaultImpl;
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
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 59));
                    // transact returning false means the remote side did not handle code 1. The
                    // reply is still read when no default exists.
                    if (this.remote.transact(1, data, reply, 0) || OaidSupportProvider.Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the remote side recorded in the reply, before the
                        // result string is read.
                        reply.readException();
                        String _result = reply.readString();
                        return _result;
                    }
                    return OaidSupportProvider.Stub.getDefaultImpl().getOAID();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean z = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{121, 113, 88, 73, 53, 112,
                            122, 112, 103, 75, 55, 75, 114, 57, 109, 119, 48, 55, 98, 102, 117,
                            56, 105, 116, 51, 54, 110, 65, 111, 56, 98, 111, 111, 101, 87, 65, 57,
                            112, 47, 56, 109, 102, 67, 85, 51, 98, 80, 72, 111, 116, 67, 50, 49,
                            55, 84, 82, 10}, 169));
                    // Uses transaction code 3, so the remote side must map that code to the
                    // support query.
                    if (this.remote.transact(3, data, reply, 0) || OaidSupportProvider.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The flag travels as an int: 1 becomes true, 0 stays false, and any other
                        // nonzero value, such as -1, also reads as true.
                        if (reply.readInt() != 0) {
                            z = true;
                        }
                        boolean _result = z;
                        return _result;
                    }

                    return OaidSupportProvider.Stub.getDefaultImpl().isSupport();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
