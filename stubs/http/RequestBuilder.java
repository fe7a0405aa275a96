/*
 * The code's renamed OkHttp names (package http): this one is Request, its nested builder Request.Builder. They hand
 * on to OkHttp itself.
 */
package http;

import okhttp3.Request;

public final class RequestBuilder {

    final Request request;

    RequestBuilder(Request request) {
        this.request = request;
    }

    /** Request.Builder. */
    public static final class HttpRequestBuilder {

        private final Request.Builder builder = new Request.Builder();

        public HttpRequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public HttpRequestBuilder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public HttpRequestBuilder post(UiThread body) {
            builder.post(body.body);
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(builder.build());
        }
    }
}
