/*
 * Supplies a SecureStorage built around the Gson held by StorageManager, so building it also
 * creates that shared Gson if nothing has asked for it yet.
 */
package app.secure.storage;

import app.secure.storage.support.SecureStorage;
import app.util.lambda.LambdaBase;
import app.util.provider.ValueProvider;

public final class SecureStorageFactory extends LambdaBase implements ValueProvider<SecureStorage> {
    public static final SecureStorageFactory instance = new SecureStorageFactory();

    public SecureStorageFactory() {
        super(0);
    }

    @Override
    public final SecureStorage get() {
        return new SecureStorage(StorageManager.gsonFrom(StorageManager.instance));
    }
}
