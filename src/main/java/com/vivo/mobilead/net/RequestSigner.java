/*
 * Computes a request signature by hashing, with HexDigest.hexDigest, the upper-cased method, the
 * URL path and a parameter string, joined by carriage returns. encodeParams builds that parameter
 * string: it URL-encodes each non-empty value, orders entries by key through a TreeMap, joins them
 * with separators and appends four fixed strings. As a result, the signature does not depend on
 * the iteration order of the caller's map.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    /**
     * 签名
     *
     * @param method  请求方法
     * @param urlPath 请求URL
     * @param params  请求参数
     * @return 签名结果
     */
    public static String sign(String method, String urlPath, Map<String, String> params) throws Exception {

        //url
        URL url = new URL(urlPath);
        // Only the path enters the signature; the host, query and fragment do not. A malformed URL
        // throws from the constructor and propagates.
        String path = url.getPath();
        LogUtil.log(II11i_2.II11i(new byte[]{}, 3), iIIiIiIi_2.II11i(new byte[]{}, 192) + path);

        StringBuilder sb = new StringBuilder();
        // A null method or null params map throws a NullPointerException out of sign.
        sb.append(method.toUpperCase()).append("\r").append(path).append("\r").append(encodeParams(params));

        String resultString = sb.toString();

        return HexDigest.hexDigest(resultString);
    }


    /**
     * 排序参数
     *
     * @param params 请求参数
     * @return 按key排序并编码后的参数串
     */
    private static String encodeParams(Map<String, String> params)
            throws Exception {
        Map<String, String> store = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are stored as they are. TreeMap's natural ordering rejects
                // a null key with a NullPointerException.
                String value = (TextUtils.isEmpty(entry.getValue())) ? entry
                        .getValue() : URLEncoder.encode(entry.getValue(), iIIiIiIi_2.II11i(new byte[]{}, 219));
                store.put(entry.getKey(), value);
            }

            for (Map.Entry<String, String> entry : store.entrySet()) {
                // A separator goes before every pair except the first.
                if (sb.length() > 0) {
                    sb.append(iIIiIiIi_2.II11i(new byte[]{}, 128));
                }
                sb.append(entry.getKey());
                sb.append(II11i_2.II11i(new byte[]{}, 76));
                sb.append(entry.getValue());
            }
            // The four fixed strings are appended even when params is empty.
            sb.append(iIIiIiIi_2.II11i(new byte[]{}, 100));
            sb.append(II11i_2.II11i(new byte[]{}, 56));
            sb.append(iIIiIiIi_2.II11i(new byte[]{}, 95));
            sb.append(iIIiIiIi_2.II11i(new byte[]{}, 247));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return sb.toString();
    }

}
