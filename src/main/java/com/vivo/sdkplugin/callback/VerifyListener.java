package com.vivo.sdkplugin.callback;

/** Hears the authentic check's signed request answer (0 passed, -500 go to the service app, else a refusal). */
public interface VerifyListener {
    void onResult(int resultCode);
}
