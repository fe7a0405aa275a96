/*
 * Handles the result of the sign request dispatched by RequestStep. A result of 0 advances the
 * PayRequest chain. A result of -500 launches the client activity with a parameter map. Any other
 * code is passed to the request listener's verifyFailed.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.callback.VerifyListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.MapUtils;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

import java.util.HashMap;

public class VerifyCallback implements VerifyListener {
    public final RequestStep step;
    public final PayRequest request;

    public VerifyCallback(RequestStep requestStep, PayRequest payRequest) {
        this.step = requestStep;
        this.request = payRequest;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 0) {
            // The PayRequest is itself the StepContext, so this moves on to the next step.
            this.request.next();
        } else if (resultCode == -500) {
            // Hands over to the client activity
            Activity activity = this.request.getActivity();
            HashMap hashMap = new HashMap();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 236), String.valueOf(1002));
            hashMap.put(StringDecoder.decode(new byte[0], 217), StringDecoder.decode(new byte[0], 175));
            // The chain does not advance on this path.
            JumpUtils.jumpToClientActivity(activity, MapUtils.appendParams(StringDecoder.decode(new byte[0], 24), hashMap), activity.getPackageName(), hashMap);
        } else {
            // Relies on a non-null listener, which ParamChecker enforces; the code is passed on
            // unchanged, for example -1 arrives as -1.
            this.request.getListener().verifyFailed(resultCode);
        }
    }
}
