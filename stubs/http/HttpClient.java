/*
 * The code's renamed OkHttp names (package http): this one is OkHttpClient. Each hands on to OkHttp itself
 * (com.squareup.okhttp3:okhttp); only the members that the code calls.
 */
package http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient {

    final OkHttpClient client;

    public HttpClient() {
        this(new OkHttpClient());
    }

    HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder());
    }

    public RequestCall newCall(RequestBuilder request) {
        return new RequestCall(client.newCall(request.request));
    }

    /** OkHttpClient.Builder. */
    public static final class Builder {

        private final OkHttpClient.Builder builder;

        Builder(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder proxy(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
