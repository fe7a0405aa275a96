/*
 * Builds an ad network request whose URL and headers are assembled once and cached, and whose
 * response body is turned into JSON and handed to a parser. The constructor fills the header map
 * with device info and sets the cancelled flag, which getUrl reads as the switch for encrypting
 * parameters. For types other than 1, getUrl rewrites the header map itself, so headers read
 * before getUrl runs still hold the plain values. parseResponse reads the stream, decodes it with
 * a charset named in a response header, and turns failures into RequestException codes.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.LogUtil;

import obfuscation.runtime.strings.codec.decoder.ByteStringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CachedRequest extends BaseRequest {

    /**
     * May be null, in which case parseResponse returns null after a successful JSON parse.
     */
    private BaseJsonParser parser;

    /**
     * Result of getUrl; while it is null or empty the whole build runs again on the next call.
     */
    private String cachedBody;

    /**
     * The same map is returned by getHeaders and changed in place by getUrl.
     */
    public HashMap<String, String> headers;

    public CachedRequest(int type, String url, HashMap<String, String> headers, RequestConfig requestConfig, BaseJsonParser parser) {
        super(type, url, requestConfig);
        this.headers = headers;
        this.parser = parser;
        // Always set to true here, so getUrl takes its encrypting branches unless a caller clears
        // the flag later.
        setCancelled(true);
        if (this.headers == null) {
            this.headers = new HashMap<String, String>();
        }
        // Runs after the null check, so device info always lands in a real map.
        RequestParams.addDeviceInfo(this.headers);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        try {
            // An unreadable body falls back to an empty one
            byte[] body = new byte[0];
            try {
                body = UrlHelper.readAllBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name comes from a response header; an unsupported name raises
            // UnsupportedEncodingException, handled below with code 402121.
            String responseText = new String(body, UrlHelper.findHeaderValue(response.headers, StringDecoder.decode(new byte[]{}, 44)));
            String requestInfo;
            JSONObject jsonObject;
            try {
                requestInfo = UrlHelper.identity(responseText);
                jsonObject = new JSONObject(requestInfo);

                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 224), ByteStringDecoder.decode(new byte[]{}, 203) + requestInfo);
            } catch (JSONException e) {//解析json异常
                LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 231), e);
                // Malformed JSON maps to 402120, while any other failure in this block maps to
                // 402121.
                throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 197));
            } catch (Exception e) {
                LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 119), e);
                throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 11));
            }
            // A JSONException thrown by the parser is caught below and ends in the final throw.
            return parser == null ? null : parser.parse(jsonObject);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 14), ByteStringDecoder.decode(new byte[]{}, 152), e);
        } catch (JSONException e) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 191), e);
        }
        // Reached only after an encoding error or a parser JSON error has been logged.
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 53));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedBody)) {
            boolean isSaved = true;
            CryptoHelper cryptoHelper = CryptoHelper.getInstance();
            String url = super.getUrl();
            // Type 1 carries the parameters in the URL itself; any other type carries them in the
            // header map.
            if (this.getType() == 1) {
                String params = RequestParams.fillTemplate(url, headers);
                String security;
                if (isCancelled()) {
                    try {
                        security = cryptoHelper.encryptText(params, cryptoHelper.getKey());
                        isSaved = true;
                    } catch (Throwable throwable) {
                        isSaved = false;
                        LogUtil.w(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 49) + throwable.getMessage());
                        security = "";
                    }
                } else {
                    security = "";
                    isSaved = true;
                }
                String temp;
                // If encryption threw, isSaved is false and the URL is built from the plain
                // parameters instead.
                if (isCancelled() && isSaved) {
                    temp = UrlHelper.requestMerged(params, false, security, false);
                    url = UrlHelper.buildUrl(security, StringDecoder.decode(new byte[]{}, 130), temp);
                } else {
                    temp = UrlHelper.requestMerged(params, true, "", false);
                    url = UrlHelper.buildUrl(params, StringDecoder.decode(new byte[]{}, 76), temp);
                }
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 126) + url);
                cachedBody = url;
            } else {
                // For non-type-1 requests the URL returned is the base URL unchanged.
                cachedBody = url;
                if (isCancelled()) {
                    try {
                        byte[] key = cryptoHelper.getKey();
                        // Only the header entries named by getKeys are encrypted, and the returned
                        // entries are merged back into the map.
                        Map<String, String> params2 = RequestParams.subMap(headers, RequestParams.getKeys());
                        Map<String, String> map = cryptoHelper.encryptParams(params2, key);
                        if (map != null && map.size() > 0) {
                            headers.putAll(map);
                        }
                    } catch (Throwable throwable) {
                        ConnectionManager.getInstance().reportException(throwable);
                        isSaved = false;
                        LogUtil.w(StringDecoder.decode(new byte[]{}, 149), ByteStringDecoder.decode(new byte[]{}, 202) + throwable.getMessage());
                    }

                }
                // Runs after encryption, so the map it receives already holds any encrypted
                // entries.
                UrlHelper.requestIntoMap(cachedBody, headers);
                // Plain keys are removed only when encryption succeeded, so a failed encryption
                // leaves them in the map.
                if (isCancelled() && isSaved) {
                    String[] keys = RequestParams.getKeys();
                    for (String key : keys) {
                        headers.remove(key);
                    }
                }
            }
            // True when encryption succeeded or was skipped, false when it threw.
            setFinished(isSaved);
        }
        return cachedBody;
    }
}
