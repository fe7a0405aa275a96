package com.vivo.unionsdk.open;

/** Hears the player's answer to the exit dialog. */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
