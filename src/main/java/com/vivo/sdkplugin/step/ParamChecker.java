/*
 * A Step that checks the PayRequest's required fields in a fixed order and stops at the first one
 * that is missing. On a failure it logs that message, reports code 100 to AuthenticManager and
 * does not call next. When every field is present it advances the chain.
 */
package com.vivo.sdkplugin.step;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.utils.Logger;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

public class ParamChecker implements Step {
    @Override
    public void execute(Step.StepContext stepContext) {
        Logger.d(StringDecoder.decode(new byte[0], 11), ByteStringDecoder.decode(new byte[0], 154));
        PayRequest payRequest = (PayRequest) stepContext;
        // Message of the first missing parameter, empty if all are present
        String str = "";
        // Checks run in this order: order number, activity, listener, app id, app key, extra info.
        // If both app id and app key are empty, only the app id message is produced.
        if (TextUtils.isEmpty(payRequest.getOrderNo())) {
            str = ByteStringDecoder.decode(new byte[0], 33);
        } else if (payRequest.getActivity() == null) {
            str = StringDecoder.decode(new byte[0], 75);
        } else if (payRequest.getListener() == null) {
            str = StringDecoder.decode(new byte[0], 46);
        } else if (TextUtils.isEmpty(payRequest.getAppId())) {
            str = ByteStringDecoder.decode(new byte[0], 207);
        } else if (TextUtils.isEmpty(payRequest.getAppKey())) {
            str = ByteStringDecoder.decode(new byte[0], 134);
        } else if (TextUtils.isEmpty(payRequest.getExtraInfo())) {
            str = ByteStringDecoder.decode(new byte[0], 158);
        }
        // A failure is detected only through str being non-empty.
        if (!TextUtils.isEmpty(str)) {
            Logger.i(ByteStringDecoder.decode(new byte[0], 165), StringDecoder.decode(new byte[0], 68) + str);
            // The request's listener is not told; the failure goes only to AuthenticManager, and
            // the chain ends.
            AuthenticManager.getInstance().onAuthenticFailed(100);
            return;
        }
        Logger.i(ByteStringDecoder.decode(new byte[0], 238), StringDecoder.decode(new byte[0], 53));
        stepContext.next();
    }
}
