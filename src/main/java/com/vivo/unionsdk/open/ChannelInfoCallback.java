package com.vivo.unionsdk.open;

/** Gets the app's channel ("" when none is known). */
public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
