/*
 * Opens a URL connection for the caller, going directly when no proxy is given and through the
 * given proxy otherwise, and is used as a single shared instance.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打开网络连接：给出代理时经由代理
 */
public class ConnectionProvider {
    /**
     * Has no state, so one eagerly created instance can serve every caller.
     */
    private static final ConnectionProvider INSTANCE = new ConnectionProvider();

    public static ConnectionProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @param mode 调用方的检测模式，连接方式与之无关
     */
    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        // A null proxy takes the plain openConnection path, so the system's default proxy handling
        // applies.
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
