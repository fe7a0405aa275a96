/*
 * Builds and runs the ad-list request. The constructor gathers the caller's arguments, global
 * settings and device data into one parameter map and wraps it in a type-2 CachedRequest to
 * AdRequestUrls.adListUrl with an AdListParser. call() then executes it through HttpRequestTask.
 * On success the parsed list goes to onAdsLoaded and is returned, while a RequestException goes to
 * onFailure with its code and message and call() returns null. All request data is fixed at
 * construction, so repeated calls send the same parameters.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identity.IdManager;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.manager.AdInfoManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdRequestUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdSettings;
import com.vivo.mobilead.util.DeviceInfoProvider;

import obfuscator.runtime.strings.codec.StringUtils.ByteStringDecoder;
import obfuscator.runtime.strings.codec.StringUtils.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListTask implements Callable<List<AdItem>> {

    private CachedRequest request;
    private AdListListener listener;

    public AdListTask(String positionId, String requestId, int requestType, int typeExtra, int adType,
                      int adTypeExtra, int flag, Map<String, String> clientCache, HashMap<String, String> customParams,
                      AdListListener l, int styleId, int offset, String traceId, String extraParam,
                      int timeout, int adCount) {
        listener = l;
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 22), positionId);
        params.put(ByteStringDecoder.decode(new byte[]{}, 166), traceId);
        // Entries go into a HashMap in order, so a later put with the same key replaces an earlier
        // one: clientCache entries can replace the position and trace values, and any key written
        // below replaces a clientCache entry.
        if (clientCache != null) {
            params.putAll(clientCache);
        }
        // An offset of -1 means no offset; any other value, including 0, is sent.
        if (offset != -1) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 221), String.valueOf(offset));
        }
        if (!TextUtils.isEmpty(extraParam)) {
            params.put(StringDecoder.decode(new byte[]{}, 223), extraParam);
        }

        // A timeout of 0 leaves the entry out of the request.
        if (timeout != 0) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 8), String.valueOf(timeout));
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 64), String.valueOf(adCount));
        // A null or empty requestId is sent as an empty string rather than omitted.
        String requestIdValue = TextUtils.isEmpty(requestId) ? "" : requestId;
        // Only request types 2, 4 and 5 add type-specific fields; every other type, for example 1
        // or 3, takes the default branch and sends the app version code instead.
        switch (requestType) {
            case 2:
                String newsListRequestInfo = String.valueOf(AdManager.getInstance()
                        .getInt(ByteStringDecoder.decode(new byte[]{}, 110), 1));
                params.put(StringDecoder.decode(new byte[]{}, 111), newsListRequestInfo);
                params.put(ByteStringDecoder.decode(new byte[]{}, 201), ByteStringDecoder.decode(new byte[]{}, 146));
                break;
            case 4:
                params.put(ByteStringDecoder.decode(new byte[]{}, 180), String.valueOf(typeExtra));
                break;
            case 5:
                params.put(ByteStringDecoder.decode(new byte[]{}, 92), String.valueOf(styleId));
                break;
            default:
                params.put(ByteStringDecoder.decode(new byte[]{}, 29), String.valueOf(AdSettings.getInstance().getAppVersionCode()));
                break;
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 219), String.valueOf(adType));
        params.put(StringDecoder.decode(new byte[]{}, 160), requestIdValue);

        // Custom params are serialized to JSON and Base64-encoded so they travel as one value; the
        // entry is skipped when the JSON comes back null or empty.
        String json = UrlHelper.toJson(customParams);

        if (!TextUtils.isEmpty(json)) {
            String param = UrlHelper.base64Encode(json);
            params.put(StringDecoder.decode(new byte[]{}, 79), param);
        }

        String userAgent = AdSettings.getInstance().getUserAgent();
        params.put(ByteStringDecoder.decode(new byte[]{}, 11), userAgent);

        // Device info is attached only when both the SystemUtils device check and the device-info
        // setting pass, and its content depends on requestType.
        if (SystemUtils.isVivoPhone()) {
            if (AdSettings.getInstance().isDeviceInfoEnabled()) {
                String info = DeviceInfoProvider.getInstance().getInfo(requestType);
                params.put(StringDecoder.decode(new byte[]{}, 86), info);
            }
        }
        Context context = AdContextHolder.getInstance().getContext();
        // The size and id fields need a Context; when none is held they are left out of the
        // request.
        if (null != context) {
            AdSize size = AdInfoManager.getInstance().getAdSize(context);
            if (null != size) {
                int width = size.getWidth();
                int height = size.getHeight();
                params.put(StringDecoder.decode(new byte[]{}, 22), String.valueOf(width));
                params.put(ByteStringDecoder.decode(new byte[]{}, 200), String.valueOf(height));
            }

            if (SystemUtils.isVivoPhone()) {
                String devId = IdManager.getId(context, null);
                params.put(ByteStringDecoder.decode(new byte[]{}, 171), devId);
            }

        }

        // This branch and case 2 of the switch write the same key, but never both in one request,
        // because requestType cannot be 2 and 5 at once.
        if (2 == adType && 5 == requestType) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 201), String.valueOf(adTypeExtra));
        }
        params.put(StringDecoder.decode(new byte[]{}, 211), String.valueOf(flag));

        request = new CachedRequest(2, AdRequestUrls.adListUrl, params, null, new AdListParser(requestType, styleId));
    }

    @Override
    public List<AdItem> call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            // The cast relies on the AdListParser given to the request producing a List of AdItem.
            List<AdItem> ads = (List<AdItem>) task.execute();
            if (listener != null) {
                listener.onAdsLoaded(ads);
            }
            return ads;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
