/*
 * Turns the parameters of a received command into a VivoPayInfo and hands it to
 * UnionSdkManager.onPayInfo whenever doExec runs. buildPayInfo first compares one parameter with
 * an expected value. If they differ, it returns null, and that null is still passed on to
 * onPayInfo. Otherwise each builder field is filled from one command parameter read through
 * getParam.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import textguard.runtime.internal.strings.decode.ByteStringDecoder;
import textguard.runtime.internal.strings.decode.StringDecoder;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    /**
     * Builds the pay info from the command parameters, or returns null if the
     * checked parameter does not have the expected value.
     */
    private VivoPayInfo buildPayInfo() {
        String paramBundle = getParam(StringDecoder.decode(new byte[0], 212));
        Logger.d(StringDecoder.decode(new byte[0], 212), StringDecoder.decode(new byte[0], 18) + paramBundle);
        // TextUtils.equals is null-safe, so a missing parameter (null from getParam) simply fails
        // the comparison instead of throwing.
        if (!TextUtils.equals(paramBundle, StringDecoder.decode(new byte[0], 234))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(ByteStringDecoder.decode(new byte[0], 12)));
        builder.setCpOrderNo(getParam(StringDecoder.decode(new byte[0], 56)));
        builder.setProductName(getParam(ByteStringDecoder.decode(new byte[0], 231)));
        builder.setProductDesc(getParam(ByteStringDecoder.decode(new byte[0], 53)));
        builder.setOrderAmount(getParam(StringDecoder.decode(new byte[0], 38)));
        builder.setVivoSignature(getParam(StringDecoder.decode(new byte[0], 59)));
        builder.setExtUid(getParam(ByteStringDecoder.decode(new byte[0], 154)));
        builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[0], 87)));
        builder.setExpireTime(getParam(ByteStringDecoder.decode(new byte[0], 71)));
        // Adds a fixed key/value pair, not a command parameter.
        builder.appendExtParams(StringDecoder.decode(new byte[0], 81), ByteStringDecoder.decode(new byte[0], 112));
        // Reads the same parameter key as setAppId above, so that value is also carried as an
        // extra parameter.
        builder.appendExtParams(ByteStringDecoder.decode(new byte[0], 182), getParam(ByteStringDecoder.decode(new byte[0], 12)));
        builder.setExtInfo(getParam(StringDecoder.decode(new byte[0], 137)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean enabled) {
        // Ignores context and enabled; when the check fails, onPayInfo receives null.
        UnionSdkManager.getInstance().onPayInfo(buildPayInfo());
    }
}
