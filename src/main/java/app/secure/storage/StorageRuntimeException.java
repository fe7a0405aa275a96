package app.secure.storage;

import runtime.util.lambda.AppHolder;

/**
 * Like StorageException, but the cause is optional; the message is always required.
 */
public final class StorageRuntimeException extends RuntimeException {
    public StorageRuntimeException(String message) {
        super(message);
        AppHolder.checkParameterIsNotNull(message, "message");
    }

    public StorageRuntimeException(String message, Throwable cause) {
        super(message, cause);
        AppHolder.checkParameterIsNotNull(message, "message");
        AppHolder.checkParameterIsNotNull(cause, "cause");
    }
}
