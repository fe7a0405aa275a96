/*
 * The code's renamed OkHttp names (package http): this one is ResponseBody. It hands on to OkHttp itself.
 */
package http;

import java.io.InputStream;

import okhttp3.ResponseBody;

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
