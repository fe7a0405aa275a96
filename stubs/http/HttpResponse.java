/*
 * The code's renamed OkHttp names (package http): this one is Response. It hands on to OkHttp itself.
 */
package http;

import java.io.Closeable;

import okhttp3.Response;

public final class HttpResponse implements Closeable {

    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public ExposureListener body() {
        return response.body() == null ? null : new ExposureListener(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
