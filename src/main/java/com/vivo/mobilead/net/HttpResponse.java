/*
 * Holds one HTTP response: its body stream and its headers, both fixed at construction.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * 一次 HTTP 应答：响应体的输入流和（每个名称取首个值的）响应头
 */
public class HttpResponse {
    /**
     * The body as a stream, so it can be read only once, by whichever consumer gets it first.
     */
    public final InputStream stream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        this.headers = headers;
    }
}
