/*
 * The image cache's renamed OkHttp names (package i1iiI): this one is OkHttpClient. Each hands on to OkHttp itself
 * (com.squareup.okhttp3:okhttp), as the http.* names do; only the members that the code calls.
 */
package i1iiI;

import okhttp3.OkHttpClient;

public class i1III11 {

    final OkHttpClient client = new OkHttpClient();

    /** newCall. */
    public iiiI1III_2 iiII1Ii1(i1iii1I request) {
        return new iiiI1III_2(client.newCall(request.request));
    }
}
