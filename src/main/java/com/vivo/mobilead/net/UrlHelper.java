/*
 * Builds, parses, signs and fills in request URLs. parseQuery splits a query string into a map,
 * RequestSigner.sign computes a value from that map and the url, and the result is either appended
 * to the url through buildUrl or stored back into the map. fillPlaceholders swaps tokens in a url
 * for click times, touch coordinates and viewport values. The other helpers percent-encode and
 * Base64-encode strings, read streams in full, flatten header maps and turn parameters into JSON.
 * Every separator, key and token is produced by StringDecoder or ByteStringDecoder at the moment
 * of the call.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ViewportSize;
import com.vivo.mobilead.util.AdSettings;
import com.vivo.mobilead.util.LogUtil;

import protect.strings.cipher.runtime.core.ByteStringDecoder;
import protect.strings.cipher.runtime.core.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Each method shown is static and no fields are declared here, so the calls share no state within
 * this class and can be made in any order.
 */
public class UrlHelper extends BaseHelper {

    /**
     * Keeps only the first value of each list. Entries with a null key are dropped, and a null or
     * empty input gives an empty map. Each non-null key must map to a non-empty list, because
     * get(0) is called without a check.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> multiValueMap) {
        Map<String, String> result = new HashMap<>();
        if (multiValueMap != null && multiValueMap.size() > 0) {

            Iterator<Map.Entry<String, List<String>>> it = multiValueMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<String>> entry = it.next();
                if (entry.getKey() != null) {
                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return result;
    }

    /**
     * Base64 encode
     *
     * @param str String
     * @return String
     */
    public static String base64Encode(String str) {
        try {
            // NO_WRAP gives a single line with no line breaks. On any exception the error is
            // logged and the input is returned unchanged, so a caller cannot tell encoded output
            // from unencoded output.
            byte[] b64Bytes = Base64.encode(str.getBytes(), Base64.NO_WRAP);
            return new String(b64Bytes, ByteStringDecoder.decode(new byte[] {}, 35));
        } catch (Exception e) {
            LogUtil.e(ByteStringDecoder.decode(new byte[] {}, 122), StringDecoder.decode(new byte[] {}, 57), e);
            return str;
        }
    }

    /**
     * UrlEncode
     *
     * @param url String
     * @return String
     */
    public static String urlEncode(String url) {
        try {
            // If encoding throws, for example on an unsupported charset name, the error is logged
            // and the raw input is returned, so the result may not be encoded.
            return URLEncoder.encode(url, StringDecoder.decode(new byte[] {}, 241));
        } catch (Exception e) {
            LogUtil.e(ByteStringDecoder.decode(new byte[] {}, 27), ByteStringDecoder.decode(new byte[] {}, 48), e);
            return url;
        }
    }

    /**
     * Appends the value computed from the url's query parameters to the url.
     *
     * @param url String
     * @return String
     */
    public static String appendRequestResult(String url) {
        // Query values are parsed with URL-decoding on, then signed together with the full url.
        // buildUrl appends the signature under a decoded key and URL-encodes it. Any exception
        // during signing or building is printed, and the original url is returned without the
        // extra parameter.
        HashMap<String, String> params = parseQuery(url, true);
        String result = "";
        try {
            result = RequestSigner.sign(ByteStringDecoder.decode(new byte[] {}, 121), url, params);
            LogUtil.d(ByteStringDecoder.decode(new byte[] {}, 122),
                ByteStringDecoder.decode(new byte[] {}, 136) + result);
            return buildUrl(url, StringDecoder.decode(new byte[] {}, 187), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Reads one header, splits its value on a decoded separator and skips segment 0. It then scans
     * the remaining segments for a two-part pair whose first part equals a decoded name, and the
     * first match wins. contentType is returned as the default when the header is absent or no
     * segment matches.
     */
    public static String findHeaderValue(Map<String, String> header, String contentType) {
        String result = contentType;
        String contentTypeInfo = header.get(ByteStringDecoder.decode(new byte[] {}, 199));
        if (contentTypeInfo != null) {
            String[] infos = contentTypeInfo.split(StringDecoder.decode(new byte[] {}, 129));
            for (int i = 1; i < infos.length; i++) {
                String info = infos[i].trim();
                String[] keyValues = info.split(StringDecoder.decode(new byte[] {}, 223));
                // A segment that splits into anything other than exactly two pieces is ignored,
                // even when its first piece would match.
                if (keyValues.length == 2) {
                    if (keyValues[0].equals(ByteStringDecoder.decode(new byte[] {}, 76))) {
                        result = keyValues[1];
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The stream is not closed here, so the caller owns closing it. An empty stream gives a
     * zero-length array.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024 * 8;
        byte[] buffer = new byte[bufferSize];
        int read = 0;
        try {
            // Only the count that read returns is copied, so a short read never copies stale bytes
            // left in the buffer from an earlier chunk.
            while ((read = inputStream.read(buffer, 0, bufferSize)) != -1) {
                byteBuffer.write(buffer, 0, read);
            }
        } finally {
            byteBuffer.flush();
        }
        return byteBuffer.toByteArray() != null ? byteBuffer.toByteArray() : new byte[0];
    }

    /**
     * Creates a fresh SSLContext for a protocol name decoded at runtime. Passing null to init
     * selects the default key managers, trust managers and random source. Any failure is
     * swallowed, and the connection keeps whatever factory it already had.
     */
    public static void applySslSocketFactory(HttpsURLConnection conn) {
        try {
            SSLContext ctx = SSLContext.getInstance(StringDecoder.decode(new byte[] {}, 15));
            ctx.init(null, null, null);
            conn.setSSLSocketFactory(ctx.getSocketFactory());
        } catch (java.security.NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unused")
    public static String requestMerged(String url, boolean isMainQueryUrlEncoded, String injectedUrl,
                                       boolean isSubQueryUrlEncoded) {
        // Each url's query is parsed with its own URL-decoding flag. putAll copies the injected
        // parameters over the main ones, so a key present in both takes the injected value.
        Map<String, String> params = parseQuery(url, isMainQueryUrlEncoded);
        Map<String, String> injectedParams = parseQuery(injectedUrl, isSubQueryUrlEncoded);
        String result = "";
        try {
            if (params != null && injectedParams != null) {
                params.putAll(injectedParams);
            }
            // The merged map is signed against the main url only. The raw signature is returned,
            // or an empty string if signing throws.
            result = RequestSigner.sign(StringDecoder.decode(new byte[] {}, 221), url, params);
            LogUtil.d(StringDecoder.decode(new byte[] {}, 209),
                StringDecoder.decode(new byte[] {}, 189) + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mutates the caller's map: the signature goes into the same map under a decoded key. Signing
     * happens before that put, so the new key is not part of the signed input unless it was
     * already present. If signing throws, the map is left unchanged.
     */
    public static void requestIntoMap(String url, Map<String, String> params) {
        String result;
        try {
            result = RequestSigner.sign(StringDecoder.decode(new byte[] {}, 26), url, params);
            LogUtil.d(StringDecoder.decode(new byte[] {}, 211), ByteStringDecoder.decode(new byte[] {}, 136) + result);
            params.put(StringDecoder.decode(new byte[] {}, 13), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * build Url
     *
     * @param url String
     * @param key String
     * @param value String
     * @return String
     */
    public static String buildUrl(String url, String key, String value) {
        String result = "";
        // The joining separator depends on whether the url already contains a decoded marker. Only
        // the value is URL-encoded; the url and key are used exactly as given.
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 84))) {
            result = url + ByteStringDecoder.decode(new byte[] {}, 238) + key
                + StringDecoder.decode(new byte[] {}, 101) + urlEncode(value);
        } else {
            result = url + ByteStringDecoder.decode(new byte[] {}, 164) + key
                + ByteStringDecoder.decode(new byte[] {}, 155) + urlEncode(value);
        }
        return result;
    }

    /**
     * parse url query
     *
     * @param url String
     * @param isUrlEncoded boolean
     * @return HashMap
     */
    public static HashMap parseQuery(String url, boolean isUrlEncoded) {
        // Always returns a new mutable map, which is empty for a null or empty url.
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        String query = url;
        if (url.contains(StringDecoder.decode(new byte[] {}, 39))) {
            try {
                // split takes a regex and drops trailing empty strings. A url that ends right
                // after the marker gives a one-element array, so [1] throws and the query becomes
                // empty. Any segments after index 1 are discarded. A url with no marker is treated
                // entirely as the query.
                query = url.split(ByteStringDecoder.decode(new byte[] {}, 217))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }
        // Pairs are parsed only when the query contains a decoded marker; otherwise an error is
        // logged and the empty map is returned.
        if (!TextUtils.isEmpty(query) && query.contains(ByteStringDecoder.decode(new byte[] {},
            251))) {
            String[] splits = query.split(StringDecoder.decode(new byte[] {}, 225));
            for (String tp : splits) {
                // A segment of one piece maps its key to an empty string. With two or more pieces
                // the second is the value, so any text after a further separator in the same
                // segment is lost. A later duplicate key overwrites an earlier one.
                String[] kv = tp.split(ByteStringDecoder.decode(new byte[] {}, 235));
                if (kv.length > 1) {
                    if (TextUtils.isEmpty(kv[1])) {
                        kv[1] = "";
                    }
                    String result = kv[1];
                    // Only values are URL-decoded, never keys. If decoding throws, the raw value
                    // is kept.
                    if (isUrlEncoded) {
                        try {
                            result =
                                java.net.URLDecoder.decode(kv[1],
                                    StringDecoder.decode(new byte[] {}, 223));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put(kv[0], result);
                } else if (kv.length == 1) {
                    map.put(kv[0], "");
                }
            }
        } else {
            LogUtil.e(ByteStringDecoder.decode(new byte[] {}, 120), ByteStringDecoder.decode(new byte[] {}, 176));
        }
        return map;
    }

    public static String fillPlaceholders(String url, long clickTimestamp, int times,
                                          float motionDownXD, float motionDownYD, float motionUpXD, float motionUpYD, float motionDownX,
                                          float motionDownY, float motionUpX, float motionUpY) {
        // Passes a null viewport, so every viewport token is left in the url untouched.
        return fillPlaceholders(url, clickTimestamp, times, motionDownXD, motionDownYD, motionUpXD,
            motionUpYD, motionDownX, motionDownY, motionUpX, motionUpY, null);
    }

    /**
     * Replaces the placeholders in the url with the given values.
     *
     * @param originalUrl String
     * @param clickTimestamp long
     * @param times Int
     * @param motionDownXD float
     * @param motionDownYD float
     * @param motionUpXD float
     * @param motionUpYD float
     * @return String
     */
    public static String fillPlaceholders(String originalUrl, long clickTimestamp, int times,
                                          float motionDownXD, float motionDownYD, float motionUpXD, float motionUpYD, float motionDownX,
                                          float motionDownY, float motionUpX, float motionUpY, ViewportSize vportSize) {
        String url = originalUrl;
        // Each step tests for one decoded token and, if it is found, replaces a decoded token with
        // a value. String.replace substitutes every occurrence. Only the timestamp and the count
        // are URL-encoded. Float values go in through String.valueOf, so 12.5f becomes "12.5".
        if (url.contains(StringDecoder.decode(new byte[] {}, 135))) {
            String o = urlEncode(String.valueOf(clickTimestamp));
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 139), o);
        }
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 217))) {
            // This value comes from the AdSettings singleton rather than from the parameters, and
            // it is inserted without URL-encoding.
            String o = AdSettings.getInstance().getUrlParamValue();
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 78), o);
        }
        if (url.contains(StringDecoder.decode(new byte[] {}, 95))) {
            String o = urlEncode(String.valueOf(times));
            url = url.replace(StringDecoder.decode(new byte[] {}, 21), o);
        }
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 196))) {
            String o = String.valueOf(motionUpXD);
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 141), o);
        }
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 115))) {
            String o = String.valueOf(motionUpYD);
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 141), o);
        }
        if (url.contains(StringDecoder.decode(new byte[] {}, 80))) {
            String o = String.valueOf(motionDownXD);
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 69), o);
        }
        if (url.contains(StringDecoder.decode(new byte[] {}, 249))) {
            String o = String.valueOf(motionDownYD);
            url = url.replace(StringDecoder.decode(new byte[] {}, 122), o);
        }
        if (url.contains(StringDecoder.decode(new byte[] {}, 57))) {
            String o = String.valueOf(motionDownX);
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 63), o);
        }
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 22))) {
            String o = String.valueOf(motionDownY);
            url = url.replace(StringDecoder.decode(new byte[] {}, 67), o);
        }
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 192))) {
            String o = String.valueOf(motionUpX);
            url = url.replace(StringDecoder.decode(new byte[] {}, 241), o);
        }
        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 99))) {
            String o = String.valueOf(motionUpY);
            url = url.replace(ByteStringDecoder.decode(new byte[] {}, 106), o);
        }
        // Viewport tokens are handled only when a ViewportSize is supplied. The first of them
        // inserts isSizeValid as the text true or false.
        if (vportSize != null) {
            if (url.contains(ByteStringDecoder.decode(new byte[] {}, 228))) {
                String o = String.valueOf(vportSize.isSizeValid());
                url = url.replace(StringDecoder.decode(new byte[] {}, 24), o);
            }
            if (url.contains(StringDecoder.decode(new byte[] {}, 64))) {
                String o = String.valueOf(vportSize.getRatioY());
                url = url.replace(ByteStringDecoder.decode(new byte[] {}, 102), o);
            }
            if (url.contains(ByteStringDecoder.decode(new byte[] {}, 129))) {
                String o = String.valueOf(vportSize.getRatioX());
                url = url.replace(ByteStringDecoder.decode(new byte[] {}, 142), o);
            }
            if (url.contains(ByteStringDecoder.decode(new byte[] {}, 23))) {
                String o = String.valueOf(vportSize.getHeight());
                url = url.replace(ByteStringDecoder.decode(new byte[] {}, 22), o);
            }
            if (url.contains(ByteStringDecoder.decode(new byte[] {}, 245))) {
                String o = String.valueOf(vportSize.getWidth());
                url = url.replace(ByteStringDecoder.decode(new byte[] {}, 166), o);
            }
        }
        return url;
    }

    /**
     * Keeps only the entries whose key and value are both non-empty; {a="1", b=""} gives
     * {"a":"1"}. A null or empty map gives an empty string, not "{}". If a put throws, an empty
     * string is returned at once, discarding the entries already added.
     */
    public static String toJson(HashMap<String, String> params) {
        String json = "";
        JSONObject jsonObject = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, String> entry = itr.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return json;
                        }
                    }
                }
            } catch (Exception e) {
            }
            json = jsonObject.toString();
        }
        return json;
    }

    /**
     * Returns the given string unchanged.
     *
     * @param str String
     * @return String
     */
    public static String identity(String str) {
        return str;
    }
}
