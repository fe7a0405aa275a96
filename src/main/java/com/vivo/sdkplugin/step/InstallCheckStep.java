/*
 * A Step in a chain that checks, through AuthenticManager.hasApkAbility, whether a required
 * capability is present. If it is, the chain moves on with stepContext.next(). If not, the chain
 * stops here and the client activity is launched with a parameter map instead.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

import java.util.HashMap;

public class InstallCheckStep implements Step {
    private void jumpToClient(Step.StepContext stepContext) {
        // Assumes the StepContext is a PayRequest; any other context throws ClassCastException.
        Activity activity = ((PayRequest) stepContext).getActivity();
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[0], 137), String.valueOf(1002));
        hashMap.put(ByteStringDecoder.decode(new byte[0], 217), ByteStringDecoder.decode(new byte[0], 150));
        // The same map is used twice: appended to the base string by MapUtils.appendParams and
        // also passed separately to the jump.
        JumpUtils.jumpToClientActivity(activity, MapUtils.appendParams(StringDecoder.decode(new byte[0], 37), hashMap), activity.getPackageName(), hashMap);
    }

    @Override
    public void execute(Step.StepContext stepContext) {
        Logger.d(StringDecoder.decode(new byte[0], 109), ByteStringDecoder.decode(new byte[0], 90));
        if (AuthenticManager.getInstance().hasApkAbility(ByteStringDecoder.decode(new byte[0], 183))) {
            Logger.d(ByteStringDecoder.decode(new byte[0], 199), ByteStringDecoder.decode(new byte[0], 23));
            stepContext.next();
            // Returning here keeps the jump from also running once the chain has advanced.
            return;
        }
        Logger.d(StringDecoder.decode(new byte[0], 110), StringDecoder.decode(new byte[0], 73));
        jumpToClient(stepContext);
    }
}
