package com.vivo.unionsdk.open;

/** Hears a payment's result: 0 paid, -1 not paid (e.g. the cashier closed without a result), other codes failures. */
public interface VivoPayCallback {
    void onMideDexResult(int code, OrderResultInfo info);
}
