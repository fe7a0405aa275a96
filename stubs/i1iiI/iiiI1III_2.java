/*
 * The image cache's renamed OkHttp names (package i1iiI): this one is Call. It hands on to OkHttp itself.
 */
package i1iiI;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class iiiI1III_2 {

    private final Call call;

    iiiI1III_2(Call call) {
        this.call = call;
    }

    /** enqueue: runs the request on OkHttp's threads and hands the answer or the failure to the callback. */
    public void II11i(final i1iii11I_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.iIIiIiIi(iiiI1III_2.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.II11i(iiiI1III_2.this, new i1iIi1I1(response));
                } finally {
                    response.close();
                }
            }
        });
    }
}
