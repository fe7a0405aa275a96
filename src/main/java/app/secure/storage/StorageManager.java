/*
 * Process-wide entry point to secure storage. initialize picks a Storage through StorageProvider
 * and keeps it in a static field, and the alias methods forward to it. Before initialize runs,
 * every alias method returns null. getAlias, putAlias, removeAlias and clearAll turn exceptions
 * into a null or FALSE result, while containsAlias lets them through. Gson, SecureStorage and
 * CipherStorage are each built once, on first use, by lazy holders.
 */
package app.secure.storage;

import android.content.Context;

import com.google.gson.Gson;

import app.secure.storage.support.CipherStorage;
import app.secure.storage.support.SecureStorage;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class StorageManager {
    /**
     * Null until initialize runs, and calling initialize again replaces it. Each method reads it
     * once into a local, so a single call works on a single instance.
     */
    public static Storage storage = null;
    public static final StorageManager instance = new StorageManager();
    /**
     * These are raw Lazy types, so the getters cast the values. The static block at the end of the
     * class fills them in.
     */
    public static final Lazy gsonLazy;
    public static final Lazy secureStorageLazy;
    public static final Lazy cipherStorageLazy;

    /**
     * Static bridge that SecureStorageFactory uses to reach the shared Gson.
     */
    public static final Gson gsonFrom(StorageManager manager) {
        return manager.getGson();
    }

    public final void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        storage = StorageProvider.companion.createStorage(context);
    }

    public final <T> T getAlias(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        try {
            Storage storage = StorageManager.storage;
            // Any exception from the read is swallowed without logging, so a null result does not
            // tell a failed read apart from storage that is not yet initialized.
            return storage != null ? storage.get(alias) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public final Boolean containsAlias(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        Storage storage = StorageManager.storage;
        // There is no try block here, so an exception from contains reaches the caller.
        return storage != null ? Boolean.valueOf(storage.contains(alias)) : null;
    }

    /**
     * Same three outcomes as removeAlias: null before initialize, FALSE when the write fails,
     * otherwise TRUE.
     */
    public final <T> Boolean putAlias(String alias, T item) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        try {
            Storage storage = StorageManager.storage;
            if (storage != null) {
                storage.put(alias, item);
                return Boolean.TRUE;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public final Boolean removeAlias(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        try {
            Storage storage = StorageManager.storage;
            // Passes through the storage's own boolean. FALSE also covers a thrown exception,
            // whose stack trace is printed.
            return storage != null ? Boolean.valueOf(storage.removeKey(alias)) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public final Boolean clearAll() {
        try {
            Storage storage = StorageManager.storage;
            return storage != null ? Boolean.valueOf(storage.clear()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public final Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }

    public final SecureStorage getSecureStorage() {
        return (SecureStorage) secureStorageLazy.getValue();
    }

    public final CipherStorage getCipherStorage() {
        return (CipherStorage) cipherStorageLazy.getValue();
    }

    static {
        // NONE takes no lock, so the first access to each value must not happen on several threads
        // at once, or more than one instance may be made.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.NONE;
        gsonLazy = LazyKt.lazy(lazyMode, GsonFactory.instance::get);
        // Its factory reads gsonLazy, so the first SecureStorage access also sets up the Gson.
        secureStorageLazy = LazyKt.lazy(lazyMode, SecureStorageFactory.instance::get);
        cipherStorageLazy = LazyKt.lazy(lazyMode, CipherFactory.instance::get);
    }
}
