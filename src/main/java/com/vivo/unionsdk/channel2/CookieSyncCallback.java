package com.vivo.unionsdk.channel2;

/** Told when the kept account cookies are back in the WebView. */
public interface CookieSyncCallback {
    void onComplete();
}
