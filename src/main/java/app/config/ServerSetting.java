package app.config;

/**
 * Where the servers are. The code's own server addresses are hidden strings, so every network part takes its base
 * URL from the system property {@code xxpsd.server} (e.g. {@code http://127.0.0.1:8765}), which the Unity host and
 * the tests point at the local server stand-in. Unset, there is no server and requests fail as offline.
 */
public final class ServerSetting {

    public static final String PROPERTY = "xxpsd.server";

    private ServerSetting() {
    }

    /** The base URL without a trailing slash, or "" when unset. */
    public static String baseUrl() {
        String base = System.getProperty(PROPERTY, "").trim();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The base URL joined with a path that starts with "/". */
    public static String url(String path) {
        return baseUrl() + path;
    }
}
