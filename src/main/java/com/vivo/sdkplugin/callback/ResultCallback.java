/*
 * When enabled, reads a numeric result from the command parameters and reports it through
 * UnionSdkManager.onVerifyResult. When enabled is false nothing is read or reported.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean enabled) {
        if (enabled) {
            // 103 is reported if reading the result fails with an error, 104 if it fails with an exception
            int resultCode = 103;
            try {
                // This first value is only logged; the reported code comes from the second.
                String paramBundle = getParam(StringDecoder.decode(new byte[0], 184));
                String paramBundle2 = getParam(StringDecoder.decode(new byte[0], 213));
                Logger.d(StringDecoder.decode(new byte[0], 93),
                        ByteStringDecoder.decode(new byte[0], 226) + paramBundle + StringDecoder.decode(new byte[0], 230) + paramBundle2);
                // Integer.valueOf throws NumberFormatException on a null or non-numeric value,
                // which the catch turns into 104.
                resultCode = Integer.valueOf(paramBundle2);
            } catch (Exception e) {
                resultCode = 104;
                Logger.e(ByteStringDecoder.decode(new byte[0], 176), StringDecoder.decode(new byte[0], 52) + e);
            } finally {
                // The finally block makes sure exactly one code is reported for each enabled call,
                // whichever branch ran.
                UnionSdkManager.getInstance().onVerifyResult(resultCode);
            }
        }
    }
}
