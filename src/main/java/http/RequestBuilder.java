package http;

import okhttp3.Request;

/**
 * An HTTP request: OkHttp's Request (HttpRequestBuilder: its Builder) under the names the code uses.
 */
public class RequestBuilder {

    public final Request request;

    public RequestBuilder(Request request) {
        this.request = request;
    }

    public static class HttpRequestBuilder {

        public final Request.Builder builder = new Request.Builder();

        public HttpRequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public HttpRequestBuilder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(builder.build());
        }
    }
}
