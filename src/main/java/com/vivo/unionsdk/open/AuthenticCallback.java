package com.vivo.unionsdk.open;

/** Hears the authentic (purchase) check: passed, or refused with its code. */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
