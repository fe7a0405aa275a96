/*
 * The code's renamed OkHttp names (package http): this one is Callback. It hands on to OkHttp itself.
 */
package http;

import java.io.IOException;

public interface ResponseCallback {

    void onFailure(RequestCall call, IOException e);

    void onResponse(RequestCall call, HttpResponse response);
}
