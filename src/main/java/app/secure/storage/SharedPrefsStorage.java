/*
 * Keeps string and byte values in one Android SharedPreferences file opened in private mode (0),
 * as the backend that StorageProvider wraps. Byte arrays are stored as Base64 text in the same key
 * space as plain strings. Every write is committed synchronously, and its boolean result is passed
 * back to the caller.
 */
package app.secure.storage;

import android.content.Context;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import app.util.lambda.NoArgs;

public final class SharedPrefsStorage implements StorageBackend {
    public final Context context;
    public final String preferenceName;
    /**
     * Built from the class name, so renaming or moving this class changes the file name, and
     * entries saved earlier are no longer found.
     */
    public static final String defaultPreferenceName = ("v2_" + SharedPrefsStorage.class.getName() + "_secure_storage");

    public SharedPrefsStorage(Context context, String preferenceName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(preferenceName, "preferenceName");
        this.context = context;
        this.preferenceName = preferenceName;
    }

    // Bit 2 of the mask selects the default preference name.
    public SharedPrefsStorage(Context context, String preferenceName, int mask, NoArgs marker) {
        // StorageProvider passes mask 2 with a null name, so 2 & 2 = 2 selects the default and the
        // null never reaches the non-null check. With mask 0 the given name is used and must not
        // be null.
        this(context, (mask & 2) != 0 ? defaultPreferenceName : preferenceName);
    }

    @Override
    public boolean containsKey(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        // Every method reopens the preferences file by this name rather than holding a reference
        // to it.
        return this.context.getSharedPreferences(this.preferenceName, 0).contains(alias);
    }

    @Override
    public boolean putString(String alias, String content) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        Intrinsics.checkParameterIsNotNull(content, "content");
        // commit writes synchronously and returns false if the write fails, and that value is what
        // the caller gets back.
        return this.context.getSharedPreferences(this.preferenceName, 0).edit().putString(alias, content).commit();
    }

    @Override
    public boolean putBytes(String alias, byte[] content) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        Intrinsics.checkParameterIsNotNull(content, "content");
        // Flag 0 is Base64.DEFAULT, and getBytes decodes with the same flag, so a stored array
        // round-trips unchanged.
        String encoded = Base64.encodeToString(content, 0);
        Intrinsics.checkExpressionValueIsNotNull(encoded, "Base64.encodeToString(content, Base64.DEFAULT)");
        return commitString(alias, encoded);
    }

    @Override
    public byte[] getBytes(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        String contentString = readString(alias);
        // A missing key gives null rather than an empty array. Text that is not valid Base64, such
        // as a value stored through putString, makes decode throw.
        return contentString != null ? Base64.decode(contentString, 0) : null;
    }

    @Override
    public boolean clearAll() {
        // Removes every key in this preferences file, including keys written through putString and
        // putBytes alike.
        return this.context.getSharedPreferences(this.preferenceName, 0).edit().clear().commit();
    }

    /**
     * Skips the null checks that putString makes. putBytes relies on it after checking its own
     * arguments.
     */
    public final boolean commitString(String alias, String value) {
        return this.context.getSharedPreferences(this.preferenceName, 0).edit().putString(alias, value).commit();
    }

    /**
     * Returns null for a missing key. getBytes calls it after doing its own alias check.
     */
    public final String readString(String alias) {
        return this.context.getSharedPreferences(this.preferenceName, 0).getString(alias, null);
    }

    @Override
    public String getString(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        return this.context.getSharedPreferences(this.preferenceName, 0).getString(alias, null);
    }

    @Override
    public boolean remove(String alias) {
        Intrinsics.checkParameterIsNotNull(alias, "alias");
        return this.context.getSharedPreferences(this.preferenceName, 0).edit().remove(alias).commit();
    }

}
