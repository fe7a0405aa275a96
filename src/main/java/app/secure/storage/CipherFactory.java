/*
 * Supplies CipherStorage objects. Each get call builds a new one, and StorageManager wraps this
 * provider in a lazy holder so that one instance is shared.
 */
package app.secure.storage;

import app.secure.storage.support.CipherStorage;
import app.util.lambda.LambdaBase;
import app.util.provider.ValueProvider;

public final class CipherFactory extends LambdaBase implements ValueProvider<CipherStorage> {
    public static final CipherFactory instance = new CipherFactory();

    public CipherFactory() {
        super(0);
    }

    @Override
    public final CipherStorage get() {
        return new CipherStorage();
    }
}
