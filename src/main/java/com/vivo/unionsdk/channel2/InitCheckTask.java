/*
 * Runnable that writes one debug log line and then asks the manager to hide the assist view for
 * the manager's own package name, passing a delay of 0 and a decoded string; it keeps no state
 * besides the manager.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.utils.Logger;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

/** Task: logs a message and hides the assist view for the package. */
public class InitCheckTask implements Runnable {

    public final UnionSdkManager controller;

    public InitCheckTask(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String prefix = ByteStringDecoder.decode(new byte[]{}, 48);
        String msg = ByteStringDecoder.decode(new byte[]{}, 189);
        Logger.debug(prefix, msg);
        UnionSdkManager.hideAssistView(this.controller,
                UnionSdkManager.getPackageName(this.controller), 0L,
                StringDecoder.decode(new byte[]{}, 134));
    }
}
