/*
 * Sends a GET or a form POST with `HttpURLConnection` and turns any result into a status and body
 * text. Network errors come back as status -1 rather than exceptions.
 */
package app.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests.
 */
public class HttpApi {

    /** GETs the address; on a network failure the answer has status -1 and an empty body. */
    public HttpResponse get(String url) {
        return send(url, null);
    }

    /** POSTs a form body; on a network failure the answer has status -1 and an empty body. */
    public HttpResponse postForm(String url, String body) {
        return send(url, body);
    }

    private HttpResponse send(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each wait, for connecting and for reading, gives up after 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A null body means GET, the connection's default method.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream, which may be null and
            // gives an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(code, in == null ? "" : readAll(in));
        } catch (IOException e) {
            // This also covers a failure while reading the body, so a known status is lost and -1
            // is returned.
            return new HttpResponse(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop stops at the end of the stream, where `read` returns -1.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
