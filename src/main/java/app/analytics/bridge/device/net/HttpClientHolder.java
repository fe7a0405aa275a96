/*
 * Keeps one shared OkHttp client and uses it to send raw bytes as blocking POST requests,
 * returning the response or null on any failure.
 */
package app.analytics.bridge.device.net;

import app.util.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.common.text.codec.decoder.ByteStringDecoder;
import app.common.text.codec.decoder.StringDecoder;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    public static HttpClientHolder instance;
    public OkHttpClient client;

    /**
     * Connect, read and write each time out after 15 seconds, and NO_PROXY makes the client
     * connect directly, ignoring any system proxy.
     */
    public HttpClientHolder() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(15, TimeUnit.SECONDS);
            builder.writeTimeout(15, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    /**
     * POST 请求
     * @param urlString 请求地址
     * @param data 请求内容
     * @return 响应，失败时为 null
     */
    public Response sendRequest(String urlString, byte[] data) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 68)), data); // 创建请求体
            Request.Builder requestBuilder = new Request.Builder();
            Request request = requestBuilder
                    .url(urlString)
                    .post(requestBody)
                    .build();
            // execute blocks until the response arrives, so this must run off the Android main
            // thread; the caller gets an open Response and must close it.
            return client.newCall(request).execute(); // 同步请求
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 239) + throwable);
            return null;
        }
    }
}
