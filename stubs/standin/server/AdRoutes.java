/*
 * Stand-in for the vivo ad server's routes (the ad server can't be had): the ad list and the SDK config, the event
 * reports, and the ads' app downloads. It has no ads to give: every ad answer is an empty JSON object, which the
 * SDK's parsers take as "no fill" (no success status); reports are taken and answered with {}. A download
 * (/ad/download/<name>) is a file of DOWNLOAD_SIZE bytes made from its name, served whole or, for a "Range:
 * bytes=N-" request, from byte N on (206).
 */
package standin.server;

import java.util.List;

public final class AdRoutes {

    public static final int DOWNLOAD_SIZE = 64 * 1024;

    private AdRoutes() {
    }

    public static void register(LocalServer server) {
        LocalServer.Handler noFill = request -> LocalServer.Response.json("{}");
        server.route("/ad/list", noFill);
        server.route("/ad/config", noFill);
        server.route("/ad/report", noFill);
        server.route("/ad/download/", AdRoutes::download);
    }

    /** The bytes of the download with this path. */
    public static byte[] downloadFile(String path) {
        byte[] file = new byte[DOWNLOAD_SIZE];
        int seed = path.hashCode();
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (seed + i * 31 + i / 251);
        }
        return file;
    }

    public static LocalServer.Response download(LocalServer.Request request) {
        byte[] file = downloadFile(request.path);
        List<String> range = request.headers.get("Range");
        if (range == null || range.isEmpty() || !range.get(0).matches("bytes=\\d+-")) {
            return new LocalServer.Response(200, "application/octet-stream", file);
        }
        int from = Integer.parseInt(range.get(0).substring(6, range.get(0).length() - 1));
        if (from >= file.length) {
            return new LocalServer.Response(416, "text/plain", new byte[0])
                    .header("Content-Range", "bytes */" + file.length);
        }
        byte[] part = new byte[file.length - from];
        System.arraycopy(file, from, part, 0, part.length);
        return new LocalServer.Response(206, "application/octet-stream", part)
                .header("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
    }
}
