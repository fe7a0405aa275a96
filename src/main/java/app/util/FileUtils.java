package app.util;

/**
 * File helpers of the downloads.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Ends a download's bookkeeping: the file of url now lies at path. */
    public static void delete(String tag, String url, String path) {
        Logger.logDebug(tag, url + " -> " + path);
    }
}
