/*
 * Downloads one creative and stores its response body in the file cache's primary area, keyed by
 * the request URL. The result reports only whether that store succeeded.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.FileCache;

import java.util.Map;

/**
 * 下载一个素材（GET）并存入文件缓存的一级目录，以链接为键
 */
public class AppInfoRequest extends BaseRequest<AppInfoRequest.Result> {

    public AppInfoRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
    }

    @Override
    public Result parseResponse(HttpResponse response) {
        Result result = new Result();
        // Success needs a response with a stream and a true result from putInPrimary. A missing
        // response gives false without touching the cache.
        result.success = response != null && response.stream != null
                && FileCache.getInstance().putInPrimary(getUrl(), response.stream);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Adds no headers of its own to the request.
        return null;
    }

    /** 下载结果：是否已存入缓存 */
    public static class Result {
        public boolean success;
    }
}
