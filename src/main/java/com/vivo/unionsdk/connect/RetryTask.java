/*
 * Runnable posted by ServiceConnector.connect that makes the first bind attempt through
 * bindFromTask and logs the version code with the result. If that bind fails while the retry count
 * is below 3, it hands over to connectWithRetry, which makes up to three more attempts.
 */
package com.vivo.unionsdk.connect;

import com.vivo.unionsdk.utils.Logger;

import guard.text.runtime.codec.impl.StringDecoder;

public class RetryTask implements Runnable {
    public final ServiceConnector connector;

    public RetryTask(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        boolean bindResult = ServiceConnector.bindFromTask(connector);
        String tag = StringDecoder.decode(new byte[]{}, 228) + ServiceConnector.getVersionCode(connector) + StringDecoder.decode(new byte[]{}, 105) + bindResult;
        Logger.d(StringDecoder.decode(new byte[]{}, 226), tag);

        if (!bindResult && ServiceConnector.getRetryCount(connector) < 3) {
            ServiceConnector.retryConnect(connector);
        }
    }
}
