/*
 * Stand-in routes of the update server (the game's own server in the real app): the version answer that
 * getVerForNet asks for, and the app file that downloadApp fetches. DownloadWorker asks for a byte range under a
 * hidden header name and writes only a partial-content (206) answer, so the file is answered as a range server
 * answers a range from byte 0: status 206 with all of its bytes.
 */
package standin.server;

import app.config.ServerSetting;

import java.nio.charset.StandardCharsets;

public final class DownloadRoutes {

    /** The version the stand-in offers and the path of its file. */
    public static final String VERSION = "2.0";
    public static final String FILE_PATH = "/download/app.apk";
    public static final int FILE_SIZE = 64 * 1024;

    private DownloadRoutes() {
    }

    /** The file's bytes: a fixed pattern, so a download can be checked byte for byte. */
    public static byte[] file() {
        byte[] bytes = new byte[FILE_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + 7);
        }
        return bytes;
    }

    public static void register(LocalServer server) {
        server.route("/update/version", request -> LocalServer.Response.json("{\"version\":\"" + VERSION
                + "\",\"url\":\"" + ServerSetting.url(FILE_PATH) + "\"}"));
        server.route(FILE_PATH, request -> new LocalServer.Response(206, "application/vnd.android.package-archive", file()));
    }
}
