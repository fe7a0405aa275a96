package http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A request under way: OkHttp's Call under the name the code uses.
 */
public class RequestCall {

    public final Call call;

    public RequestCall(Call call) {
        this.call = call;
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
