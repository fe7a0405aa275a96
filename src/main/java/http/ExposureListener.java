package http;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * The body of an HTTP answer: OkHttp's ResponseBody under the name the code uses.
 */
public class ExposureListener {

    public final ResponseBody body;

    public ExposureListener(ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }
}
