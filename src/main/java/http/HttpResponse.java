package http;

import okhttp3.Response;

/**
 * An HTTP answer: OkHttp's Response under the name the code uses.
 */
public class HttpResponse {

    public final Response response;

    public HttpResponse(Response response) {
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
}
