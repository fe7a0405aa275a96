/*
 * Measures a response body and hands its stream to the file cache. parseResponse first takes the
 * number of bytes the stream reports as available, then lets a header value replace it when that
 * value is present and parses as a number, and finally passes the stream with the request URL to
 * FileCache. Parsing holds a class-wide lock, so only one response is measured and cached at a
 * time.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.FileCache;

import protection.strings.runtime.text.decoder.StringDecoder;

import java.io.IOException;
import java.util.Map;

public class ContentLengthRequest extends BaseRequest<ContentLengthRequest.ContentInfo> {
    private String url3;
    private static byte[] lock = new byte[0]; // shared by all instances
    public ContentLengthRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
        url3 = url;
    }

    @Override
    public ContentInfo parseResponse(HttpResponse response) {
        synchronized (lock) {
            ContentInfo contentInfo = new ContentInfo();
            try {
                if (null != response) {
                    if (null != response.stream) {
                        // available() counts only bytes readable without blocking, not the whole
                        // body, so it serves as the fallback; an IOException leaves the length at
                        // 0.
                        contentInfo.contentLength = response.stream.available();
                    }
                }
            } catch (IOException e) {
            }
            try {
                // the response header's length, when there is one, replaces the stream's buffered byte count
                if (null != response && null != response.headers) {
                    if (response.headers.containsKey(StringDecoder.decode(new byte[]{}, 13))) {
                        String contentLength = response.headers.get(StringDecoder.decode(new byte[]{}, 57));
                        if (!TextUtils.isEmpty(contentLength)) {
                            // A non-numeric value makes parseLong throw, and the catch below keeps
                            // the stream-based length.
                            contentInfo.contentLength = Long.parseLong(contentLength);
                        }
                    }
                }
            } catch (Exception e) {

            }

            if (null != response && null != response.stream) {
                FileCache.getInstance().saveStream(url3, response.stream);
            }
            return contentInfo;
        }

    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }


    public static class ContentInfo {
        /**
         * Stays 0 when the response is null and neither source gives a value.
         */
        public long contentLength;
    }
}
