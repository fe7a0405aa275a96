/*
 * Unchecked storage error with a required message and an overload that also takes a cause. Both
 * constructors reject null arguments after calling the superclass.
 */
package app.secure.storage;

import kotlin.jvm.internal.Intrinsics;

public final class StorageRuntimeException extends RuntimeException {
    public StorageRuntimeException(String message) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    public StorageRuntimeException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(cause, "cause");
    }
}
