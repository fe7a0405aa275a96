/*
 * A Step that sends a SignRequest carrying four PayRequest values, dispatched through
 * UnionSdkManager under the activity's package name. It never calls next itself; a VerifyCallback
 * built with this step and the request decides later how the chain continues.
 */
package com.vivo.sdkplugin.step;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.request.SignRequest;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

import java.util.HashMap;

public class RequestStep implements Step {
    @Override
    public void execute(Step.StepContext stepContext) {
        Logger.d(StringDecoder.decode(new byte[0], 130), StringDecoder.decode(new byte[0], 71));
        PayRequest payRequest = (PayRequest) stepContext;
        // Throws NullPointerException if the activity is null; ParamChecker rejects that case
        // before it calls next.
        String packageName = payRequest.getActivity().getPackageName();
        SignRequest signRequest = new SignRequest();
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[0], 93), payRequest.getOrderNo());
        hashMap.put(StringDecoder.decode(new byte[0], 205), payRequest.getAppId());
        hashMap.put(StringDecoder.decode(new byte[0], 1), payRequest.getAppKey());
        hashMap.put(ByteStringDecoder.decode(new byte[0], 171), payRequest.getExtraInfo());
        signRequest.setParams(hashMap);
        // Execution continues asynchronously in VerifyCallback.onResult.
        UnionSdkManager.getInstance().dispatchCommand(signRequest, new VerifyCallback(this, payRequest), packageName);
    }
}
