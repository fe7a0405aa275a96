/*
 * Chooses the Storage implementation. createStorage builds a SharedPreferences backend under the
 * default name and wraps it in ByteCodec on API level 23 and above, or in HttpCallback below that.
 */
package app.secure.storage;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import app.util.lambda.NoArgs;

public final class StorageProvider {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(NoArgs noArgs) {
            this();
        }

        public final Storage createStorage(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Mask 2 selects the default preference name, so the null name passed here is never
            // used.
            SharedPrefsStorage sharedPrefsStorage = new SharedPrefsStorage(context, null, 2, null);
            return Build.VERSION.SDK_INT >= 23 ? new ByteCodec(context, sharedPrefsStorage) : new HttpCallback(context, sharedPrefsStorage);
        }
    }
}
