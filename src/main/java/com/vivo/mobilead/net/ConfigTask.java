/*
 * Fetches the configuration for an app. The constructor puts the app id and the app version code
 * into a parameter map and wraps it in a type-2 CachedRequest to AdRequestUrls.configUrl, parsed
 * by SingleAdParser. call() executes it through HttpRequestTask. The parsed AdInfo goes to
 * onConfigLoaded and is returned, while a RequestException goes to onFailure and makes call()
 * return null.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.model.AdRequestUrls;
import com.vivo.mobilead.parser.SingleAdParser;
import com.vivo.mobilead.util.AdSettings;

import obfuscator.runtime.strings.codec.StringUtils.ByteStringDecoder;
import obfuscator.runtime.strings.codec.StringUtils.StringDecoder;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigTask implements Callable<AdInfo> {

    private ConfigListener listener;
    private CachedRequest request;

    public ConfigTask(String appId, ConfigListener l) {
        listener = l;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 162), appId);
        params.put(ByteStringDecoder.decode(new byte[]{}, 196), String.valueOf(AdSettings.getInstance().getAppVersionCode()));
        request = new CachedRequest(2,
                AdRequestUrls.configUrl, params, null,
                new SingleAdParser());
    }

    @Override
    public AdInfo call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            AdInfo adInfo = (AdInfo) task.execute();

            if (listener != null) {
                listener.onConfigLoaded(adInfo);
            }

            return adInfo;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
