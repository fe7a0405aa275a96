/*
 * Runnable that logs its integer code after a decoded prefix and then calls connect on the
 * manager's login session; the code affects only the log line, not the connect call.
 */
package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.utils.Logger;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

/** Task: logs the given code and flushes the login session. */
public class ReportTask implements Runnable {

    public final UnionSdkManager controller;
    public final int code;

    public ReportTask(UnionSdkManager controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        String prefix = ByteStringDecoder.decode(new byte[]{}, 224);
        String tag = StringDecoder.decode(new byte[]{}, 134);
        String msg = prefix + this.code;
        Logger.debug(tag, msg);
        UnionSdkManager.getLoginSession(this.controller).connect();
    }
}
