/*
 * Receives a command's result: its callback key, code and data.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String key, String code, String data);
}
