package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Hears the order that the service app gives for the authentic check's purchase (null: none). */
public interface PayInfoListener {
    void onPayInfo(VivoPayInfo payInfo);
}
