package http;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client: OkHttp's OkHttpClient under the name the code uses.
 */
public class HttpClient {

    public final OkHttpClient client;

    public HttpClient() {
        this(new OkHttpClient());
    }

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public RequestCall newCall(RequestBuilder request) {
        return new RequestCall(client.newCall(request.request));
    }
}
