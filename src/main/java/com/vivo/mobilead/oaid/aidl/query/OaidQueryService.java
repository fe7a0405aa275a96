/*
 * Binder client plumbing for one remote query that sends a token, a package name and a signature
 * hash and gets back a string. asInterface returns a same-process OaidQueryService directly, or
 * wraps a remote binder in Proxy2. Proxy2.queryOaidInfo writes the interface token and the three
 * strings in order, makes a blocking transaction with code 1 and parses the string reply. It
 * forwards to the shared sDefaultImpl only when the transaction goes unhandled and a default is
 * set.
 */
package com.vivo.mobilead.oaid.aidl.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringcodec.runtime.internal.bytes.decode.StringDecoder;
import stringcodec.runtime.internal.bytes.decode.ByteStringDecoder;

public interface OaidQueryService extends IInterface {

    String queryOaidInfo(String token, String packageName, String signHash) throws RemoteException;

    abstract class Stub extends Binder implements OaidQueryService {
        private static final String DESCRIPTOR = ByteStringDecoder.decode(new byte[]{}, 254);

        public static OaidQueryService asInterface(IBinder obj) {
            if (obj == null) {

                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof OaidQueryService) {
                return (OaidQueryService) iin;
            }
            return new Stub.Proxy2(obj);
        }


        public static OaidQueryService getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }


        public static class Proxy2 implements OaidQueryService {
            /**
             * Null until assigned; the same fallback serves every proxy of this interface.
             */
            public static OaidQueryService sDefaultImpl;
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String queryOaidInfo(String token, String packageName, String signHash) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 68));
                    // The write order is token, package name, signature hash. The receiving side
                    // must read them in this same order, or the values land in the wrong
                    // parameters.
                    _data.writeString(token);
                    _data.writeString(packageName);
                    _data.writeString(signHash);
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows an exception recorded by the remote side before the returned
                        // string is read.
                        _reply.readException();
                        String _result = _reply.readString();
                        return _result;
                    }
                    // The fallback gets the caller's three arguments unchanged.
                    return Stub.getDefaultImpl().queryOaidInfo(token, packageName, signHash);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
