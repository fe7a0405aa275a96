/*
 * Starts the manifest self-check when UnionSdkManager reports self-check mode: it logs, then runs
 * a ManifestCheckTask for the given context through execute; otherwise nothing happens.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import textguard.runtime.strings.codec.StringUtils.ByteStringDecoder;

public class ManifestBootstrap {
    
    public static void start(Context context) {
        if (UnionSdkManager.getInstance().isSelfCheck()) {
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 192));
            new ManifestCheckTask(context).execute(new Void[]{null});
        }
    }
}
