/*
 * Checks whether a URL answers. When a Context is held it first gives up if the network is
 * unavailable. It then opens a connection, giving HTTPS connections the SSL socket factory from
 * UrlHelper, sends one request with the SDK user agent, and treats any status from 200 to 399 as
 * reachable. Every exception, including one from a malformed URL, is logged and turns into false,
 * and the finally block disconnects the connection whatever the outcome.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.util.AdSettings;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import obfuscator.runtime.strings.codec.StringUtils.ByteStringDecoder;
import obfuscator.runtime.strings.codec.StringUtils.StringDecoder;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseHelper {

    /**
     * Returns true if target URL is reachable (HTTP status 200..399) within reasonable timeouts.
     */
    public boolean isUrlReachable(String url) {

        // Without a Context the network check is skipped and the request is tried anyway.
        if (null != AdContextHolder.getInstance().getContext()) {

            if (NetworkUtils.isNetworkUnavailable(AdContextHolder.getInstance().getContext())) {
                return false;
            }
        }

        HttpURLConnection conn = null;
        try {
            URL target = new URL(url);
            conn = openConnection(target);
            // 10000 ms for the connect and 10000 ms for the read, so an unresponsive host can take
            // about 20 seconds before an IOException yields false.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 105));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 18), AdSettings.getInstance().getUserAgent());
            final int code = conn.getResponseCode();
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 8), ByteStringDecoder.decode(new byte[]{}, 89) + code);
            // Redirect codes count as reachable: for example 302 returns true, while 404 or 500
            // returns false.
            return code >= 200 && code <= 399;
        } catch (EOFException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 74), e);
            return false;
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 57), e);
            return false;
        } catch (Exception e) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 146), e);
            return false;
        } finally {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 241),
                        StringDecoder.decode(new byte[]{}, 199) + e);
            }
        }
    }

    /**
     * The SSL factory is applied while the connection is still unconnected, because it has to be
     * in place before the connection is opened.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            UrlHelper.applySslSocketFactory((HttpsURLConnection) conn);
        }
        return conn;
    }
}
