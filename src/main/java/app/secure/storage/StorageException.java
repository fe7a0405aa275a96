package app.secure.storage;

import runtime.util.lambda.AppHolder;

public final class StorageException extends RuntimeException {
    /**
     * Requires message and cause; checks follow super because Java demands it first.
     */
    public StorageException(String message, Throwable cause) {
        super(message, cause);
        AppHolder.checkParameterIsNotNull(message, "message");
        AppHolder.checkParameterIsNotNull(cause, "cause");
    }
}
