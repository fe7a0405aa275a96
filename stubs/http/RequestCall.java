/*
 * The code's renamed OkHttp names (package http): this one is Call. It hands on to OkHttp itself.
 */
package http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RequestCall {

    private final Call call;

    RequestCall(Call call) {
        this.call = call;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    /** Runs the request on OkHttp's threads and hands the answer or the failure to the callback. */
    public void enqueue(final ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(RequestCall.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.onResponse(RequestCall.this, new HttpResponse(response));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
