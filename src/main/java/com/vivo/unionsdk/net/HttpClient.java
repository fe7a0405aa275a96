package com.vivo.unionsdk.net;

import android.os.AsyncTask;

import java.util.HashMap;

/** Sends a request in the background through RequestTask (which holds it back until privacy is agreed). */
public final class HttpClient {
    private HttpClient() {
    }

    public static void request(String url, HashMap params, LoadListener listener, DataParser parser) {
        new RequestTask(params, url, listener, parser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void post(String url, HashMap params, LoadListener listener, DataParser parser) {
        request(url, params, listener, parser);
    }
}
