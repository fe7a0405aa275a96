package http;

import java.io.IOException;

/**
 * Hears how a request ended: OkHttp's Callback under the name the code uses.
 */
public interface ResponseCallback {

    void onFailure(RequestCall call, IOException e);

    void onResponse(RequestCall call, HttpResponse response);
}
