package app.secure.storage;

import android.content.Context;

/**
 * The secure store that StorageProvider picks below API 23: the same as ByteCodec, whose key is kept in the backend
 * on every API level.
 */
public final class HttpCallback extends ByteCodec {

    public HttpCallback(Context context, StorageBackend backend) {
        super(context, backend);
    }
}
