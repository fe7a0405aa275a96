package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParseResult;

/** Hands the channel check's answer (its code and message) to the ReadCallback; a failed request gives its error code. */
public class ConfigCallback implements LoadListener {
    public final ChannelManager.ReadCallback callback;

    public ConfigCallback(ChannelManager.ReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        callback.onChannelResult(result.getCode(), result.getMessage());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onChannelResult(error == null ? -1 : error.getCode(), null);
    }
}
