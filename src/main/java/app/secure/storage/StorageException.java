/*
 * Unchecked storage failure that keeps its cause. Both message and cause must be non-null, and
 * they are checked after the superclass constructor runs.
 */
package app.secure.storage;

import kotlin.jvm.internal.Intrinsics;

public final class StorageException extends RuntimeException {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(cause, "cause");
    }
}
