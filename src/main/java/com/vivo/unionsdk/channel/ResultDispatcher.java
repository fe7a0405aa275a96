/*
 * Runs on the main thread to deliver one channel result to every waiting ChannelManager listener,
 * then empties the list.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import protect.runtime.strings.decoder.StringUtils.StringDecoder;

public class ResultDispatcher implements Runnable {
    public final ChannelManager manager;
    public final String result;

    public ResultDispatcher(ChannelManager manager, String result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        String r = this.result == null ? "" : this.result;
        // For type 1, the stored channel replaces the posted result, including a null one.
        if (ChannelManager.channelTypeOf(this.manager) == 1) {
            r = ChannelManager.channelOf(this.manager);
        }

        // The size is read again on every pass, so a listener added while the loop runs is also
        // called before the clear.
        for (int i = 0; i < ChannelManager.callbacksOf(this.manager).size(); ++i) {
            ((ChannelInfoCallback)ChannelManager.callbacksOf(this.manager).get(i)).onReadResult(r);
        }

        ChannelManager.callbacksOf(this.manager).clear();
        Logger.info(StringDecoder.decode(new byte[] {}, 57), StringDecoder.decode(new byte[] {}, 192) + r);
    }
}
