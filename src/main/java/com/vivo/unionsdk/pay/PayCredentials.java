package com.vivo.unionsdk.pay;

/** The signed-in account's data that an order carries to the cashier. */
public class PayCredentials {
    private final String uid;
    private final String key;
    private final String openId;

    public PayCredentials(String uid, String key, String openId) {
        this.uid = uid;
        this.key = key;
        this.openId = openId;
    }

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    public String getOpenId() {
        return openId;
    }
}
