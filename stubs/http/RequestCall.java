/*
 * The code's renamed OkHttp names (package http): this one is Call. It hands on to OkHttp itself.
 */
package http;

import java.io.IOException;

import okhttp3.Call;

public final class RequestCall {

    private final Call call;

    RequestCall(Call call) {
        this.call = call;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }
}
