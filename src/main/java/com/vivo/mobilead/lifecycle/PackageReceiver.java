/*
 * Receives package broadcasts and, for the one action it matches, passes the package named in the
 * intent's data URI to PageCacheManager.showPage.
 */
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import stringguard.runtime.core.codec.decode.ByteStringDecoder;

/**
 * Package receiver broadcast
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ByteStringDecoder.decode(new byte[]{}, 148))) {
            if (intent.getData() != null) {
                // getSchemeSpecificPart drops the URI scheme and keeps the rest, which showPage
                // uses as the page-entry key.
                PageCacheManager.getInstance().showPage(intent.getData().getSchemeSpecificPart());
            }
        }
    }
}
