package app.secure.storage;

import android.content.Context;

import app.secure.storage.support.CipherStorage;
import app.secure.storage.support.SecureStorage;

import java.nio.charset.StandardCharsets;

/**
 * The secure store: each value as SecureStorage's text, sealed by CipherStorage and kept in the backend under its
 * alias. StorageProvider picks it on API 23 and later.
 */
public class ByteCodec implements Storage {
    public final Context context;
    public final StorageBackend backend;

    public ByteCodec(Context context, StorageBackend backend) {
        this.context = context;
        this.backend = backend;
    }

    @Override
    public boolean contains(String alias) {
        return backend.containsKey(alias);
    }

    /** Clears the backend, the key included, so that a later put makes a new one. */
    @Override
    public boolean clear() {
        return backend.clearAll();
    }

    /** Null when nothing is kept under the alias; throws StorageException when the kept value can't be opened. */
    @Override
    public <T> T get(String alias) {
        byte[] sealed = backend.getBytes(alias);
        if (sealed == null) {
            return null;
        }
        CipherStorage cipher = StorageManager.instance.getCipherStorage();
        String text = new String(cipher.decrypt(cipher.key(backend), sealed), StandardCharsets.UTF_8);
        try {
            return (T) secure().fromText(text);
        } catch (ClassNotFoundException e) {
            throw new StorageException("value of unknown type", e);
        }
    }

    @Override
    public <T> void put(String alias, T item) {
        CipherStorage cipher = StorageManager.instance.getCipherStorage();
        byte[] plain = secure().toText(item).getBytes(StandardCharsets.UTF_8);
        if (!backend.putBytes(alias, cipher.encrypt(cipher.key(backend), plain))) {
            throw new StorageRuntimeException("not written: " + alias);
        }
    }

    @Override
    public boolean removeKey(String alias) {
        return backend.remove(alias);
    }

    private static SecureStorage secure() {
        return StorageManager.instance.getSecureStorage();
    }
}
