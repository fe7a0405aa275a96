/*
 * Turns the real-name request's outcome into the game's callback. A load failure or an answer
 * without a status is reported as a failure; any other status is a success whose age is always 0.
 */
package com.vivo.unionsdk.impl;

import android.text.TextUtils;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/** Hands the real-name answer to the game: verified when the status is set (1/true); the web answer has no age. */
public class RealNameRequestCallback implements LoadListener {
    public final ChannelImpl channel;
    public final VivoRealNameInfoCallback callback;

    public RealNameRequestCallback(ChannelImpl channel, VivoRealNameInfoCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        // A result of any other ParseResult type counts as having no status.
        String status = result instanceof RealNameResult ? ((RealNameResult) result).getStatus() : null;
        if (TextUtils.isEmpty(status)) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        // Verified only for "1" or a case-insensitive "true"; e.g. "0" or "yes" give false but are
        // still reported as a success.
        callback.onGetRealNameInfoSucc("1".equals(status) || Boolean.parseBoolean(status), 0);
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onGetRealNameInfoFailed();
    }
}
