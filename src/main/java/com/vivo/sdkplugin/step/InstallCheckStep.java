package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.l;
import com.vivo.unionsdk.utils.n;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

import java.util.HashMap;

public class InstallCheckStep implements Step {
    private void jumpToClient(Step.StepContext stepContext) {
        Activity activity = ((PayRequest) stepContext).getActivity();
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[0], 137), String.valueOf(1002));
        hashMap.put(ByteStringDecoder.decode(new byte[0], 217), ByteStringDecoder.decode(new byte[0], 150));
        JumpUtils.jumpToClientActivity(activity, n.驶(StringDecoder.decode(new byte[0], 37), hashMap), activity.getPackageName(), hashMap);
    }

    @Override
    public void execute(Step.StepContext stepContext) {
        l.始(StringDecoder.decode(new byte[0], 109), ByteStringDecoder.decode(new byte[0], 90));
        if (com.vivo.unionsdk.f.b.驶().驶(ByteStringDecoder.decode(new byte[0], 183))) {
            l.始(ByteStringDecoder.decode(new byte[0], 199), ByteStringDecoder.decode(new byte[0], 23));
            stepContext.next();
            return;
        }
        l.始(StringDecoder.decode(new byte[0], 110), StringDecoder.decode(new byte[0], 73));
        jumpToClient(stepContext);
    }
}
