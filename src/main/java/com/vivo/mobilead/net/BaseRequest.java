/*
 * Abstract base for HTTP requests. It holds the method type and URL fixed at construction, plus
 * cancelled and finished flags that other threads can set and read. Subclasses supply the headers
 * and turn an HttpResponse into a result of type T, which deliverResult hands to the RequestConfig
 * listener when one is set.
 */
package com.vivo.mobilead.net;

import obfuscator.runtime.strings.codec.StringUtils.StringDecoder;

import java.util.Map;

/**
 * Description : Base Request <p>
 */
public abstract class BaseRequest<T> extends BaseHelper {

    private final int type;
    private final String url;
    /**
     * Volatile so that a cancel or finish set on one thread is seen by the thread running the
     * request.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    public RequestConfig listener;

    public BaseRequest(int type, String url, RequestConfig l) {
        this.type = type;
        this.url = url;
        this.listener = l;
    }

    public void deliverResult(T r) {
        if (listener != null) {
            listener.onResult(r);
        }
    }

    public abstract Map<String, String> getHeaders();

    public abstract T parseResponse(HttpResponse res) throws RequestException;

    /** 请求方法：1 GET，2 POST（参数放在请求体中） */
    public int getMethod() {
        return type;
    }

    public String getCharset() {
        return StringDecoder.decode(new byte[]{}, 28);
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getType() {
        return type;
    }
}
