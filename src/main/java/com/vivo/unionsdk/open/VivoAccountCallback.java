package com.vivo.unionsdk.open;

/** Hears the account's sign-in, sign-out and a cancelled sign-in. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
