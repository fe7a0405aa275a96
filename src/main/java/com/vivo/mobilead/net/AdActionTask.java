/*
 * Resolves an action URL as a Callable that reports to an ActionListener and returns 0 on success
 * or 1 on failure. A null URL fails at once with an AdError, and a URL the FileCache primary store
 * already contains counts as success with no network traffic. Otherwise an AppInfoRequest is sent
 * through HttpRequestTask with retries, and a RequestException becomes an AdError passed to
 * onFailure.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.util.LogUtil;

import obfuscator.runtime.strings.codec.StringUtils.ByteStringDecoder;

import java.util.concurrent.Callable;

public class AdActionTask implements Callable<Integer> {

    private ActionListener listener;
    private String url;

    public AdActionTask(String traceId, String url, ActionListener l) {
        this.url = url;
        this.listener = l;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (listener != null) {
                listener.onFailure(new AdError(402122, ByteStringDecoder.decode(new byte[]{}, 191), null, null));
            }
            return 1;
        } else {
            // A cache hit short-circuits the request, so the listener sees onSuccess exactly as if
            // the server had been reached.
            boolean isIntercept = FileCache.getInstance().containsPrimary(url);
            LogUtil.info(ByteStringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 75) + isIntercept);
            if (isIntercept) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return 0;
            } else {
                AppInfoRequest appInfoRequest = new AppInfoRequest(url, null);
                HttpRequestTask task = new HttpRequestTask(appInfoRequest);
                try {
                    task.requestWithRetry(3);
                } catch (RequestException e) {
                    if (listener != null) {
                        AdError adError = new AdError(e.getErrorCode(), e.getErrorMsg(), null, null);
                        listener.onFailure(adError);
                    }
                    return 1;
                }

                if (listener != null) {
                    listener.onSuccess();
                }
                return 0;
            }
        }

    }
}
