package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParseResult;

/** The channel check's answer: the ParseResult with the server's flag. */
public class ConnectorBase extends ParseResult {
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
