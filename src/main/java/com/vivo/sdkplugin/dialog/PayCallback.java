/*
 * Receives the result of the pay-info command dispatched by ConfirmClickListener. Null info fails
 * authentication with code 105 and cancels the exit-confirm dialog. Otherwise the info goes to the
 * pay method of the configured channel on the host activity, with a PayResultListener that links
 * back here.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.channel2.ConfigHelper;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import stringprotect.runtime.decode.core.impl.ByteStringDecoder;
import stringprotect.runtime.decode.core.impl.StringDecoder;

public class PayCallback implements PayInfoListener {

    public final ConfirmClickListener parent;

    public PayCallback(ConfirmClickListener confirmClickListener) {
        parent = confirmClickListener;
    }

    @Override
    public void onPayInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            AuthenticManager.getInstance().onAuthenticFailed(105);
            parent.dialog.cancel();
            return;
        }
        // pay needs an Activity, so the host context is cast to one. A host of any other type
        // would throw ClassCastException.
        Activity activity = (Activity) parent.dialog.getHostContext();

        Logger.log(ByteStringDecoder.decode(new byte[]{}, 206),
                StringDecoder.decode(new byte[]{}, 111));

        ConfigHelper.getInstance().getChannelImpl()
                .pay(activity, payInfo, new PayResultListener(this));
    }
}
