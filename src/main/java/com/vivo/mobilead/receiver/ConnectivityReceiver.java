/*
 * Restarts ConnectionManager at most once per receiver instance. The first broadcast for which
 * NetworkUtils gives a non-zero network type sets a flag and then stops and starts the manager;
 * every broadcast after that only logs an error and returns.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.LogUtil;

import protection.strings.runtime.text.decoder.ByteStringDecoder;
import protection.strings.runtime.text.decoder.StringDecoder;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * The flag belongs to this instance, so a new receiver instance starts unset and can restart
     * the manager again.
     */
    private boolean received = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecoder.decode(new byte[]{}, 230), StringDecoder
                .decode(new byte[]{}, 45));

        if (received) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 105),
                    ByteStringDecoder.decode(new byte[]{}, 83));
            return;
        }


        int networkType = NetworkUtils.getNetworkType();

        // handle the first broadcast that reports a usable network only
        if (networkType != 0) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 132),
                    StringDecoder.decode(new byte[]{}, 92));
            received = true;
            // Stop comes before start, so the manager is restarted rather than only started.
            ConnectionManager.getInstance().stop();
            ConnectionManager.getInstance().start();
        }
    }
}
