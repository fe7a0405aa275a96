/*
 * Supplies Gson instances, a new one per get call. StorageManager's lazy holder keeps the first
 * one and reuses it everywhere.
 */
package app.secure.storage;

import com.google.gson.Gson;

import app.util.lambda.LambdaBase;
import app.util.provider.ValueProvider;

public final class GsonFactory extends LambdaBase implements ValueProvider<Gson> {
    public static final GsonFactory instance = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public final Gson get() {
        return new Gson();
    }
}
