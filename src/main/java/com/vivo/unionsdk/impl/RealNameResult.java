package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.ParseResult;

/** The real-name query's answer: the account's real-name status and the server's message. */
public class RealNameResult extends ParseResult {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
