/*
 * Converts between a map and a URL query. buildQuery joins URL-encoded keys and values with
 * decoded separators, then URL-encodes the joined text once more. parseQuery takes the part of a
 * URI after a decoded marker and splits it into a map that keeps insertion order. parseQuery
 * returns an empty map for an empty URI or one without a query, and null when a piece is rejected.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import protect.runtime.strings.decoder.StringUtils.StringDecoder;
import protect.runtime.strings.decoder.StringUtils.ByteStringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * URL Query的encode / decode
 *
 *
 */
public final class QueryStrings {

    // 编码URL
    public static String buildQuery(Map<String, String> data) throws UnsupportedEncodingException {
        // Keys follow the map's iteration order. Empty keys and values are appended unencoded, and
        // StringBuilder writes a null value as the text null.
        List<String> keys = new ArrayList(data.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = data.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, ByteStringDecoder.decode(new byte[] {}, 210));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[] {}, 197));
            }
            // The last pair is appended without the extra decoded suffix that every other pair
            // gets.
            if (i == keys.size() - 1) {
                sb.append(key).append(ByteStringDecoder.decode(new byte[] {}, 227)).append(value);
            } else {
                sb.append(key).append(StringDecoder.decode(new byte[] {}, 207)).append(value).append(StringDecoder.decode(new byte[] {}, 52));
            }
        }
        return URLEncoder.encode(sb.toString(), StringDecoder.decode(new byte[] {}, 90));
    }
    // 解析URL
    public static Map<String, String> parseQuery(String uri)  {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(uri)) {
            return params;
        }
        String queryString = null;
        if (uri.contains(StringDecoder.decode(new byte[] {}, 157))) {
            // Limit 2 keeps everything after the first marker as the query, even if the marker
            // appears again.
            String[] queryArray = uri.split(StringDecoder.decode(new byte[] {}, 183), 2);
            if (queryArray != null && 2 == queryArray.length) {
                queryString = queryArray[1];
            }
        }
        if (!TextUtils.isEmpty(queryString)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(queryString);
                scanner.useDelimiter(StringDecoder.decode(new byte[] {}, 136));
                while (scanner.hasNext()) {
                    // Each piece splits at its first separator only, so later separators stay in
                    // the value. A piece without a separator becomes a name with an empty value.
                    String[] nameValue = scanner.next().split(ByteStringDecoder.decode(new byte[] {}, 191), 2);
                    if (nameValue.length > 2) {
                        throw new SecBoxCipherException(ByteStringDecoder.decode(new byte[] {}, 64), -1000);
                    }
                    String name = nameValue[0];
                    String value = nameValue.length == 1 ? "" : nameValue[1];
                    // A repeated name throws, and the catch below logs it and returns null instead
                    // of a partial map.
                    if (params.containsKey(name)) {
                        throw new SecBoxCipherException(ByteStringDecoder.decode(new byte[] {}, 131), -1000);
                    }
                    params.put(name, value);
                }
            } catch (Exception e) {
                LogUtil.logError(ByteStringDecoder.decode(new byte[] {}, 40), ByteStringDecoder.decode(new byte[] {}, 69) + e.getMessage());
                params = null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return params;
    }
}
