/*
 * Receives the ConfigRequest answer for ChannelManager, records a channel type from its code, then
 * hands the result to ChannelManager for main-thread delivery.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;

import protect.runtime.strings.decoder.StringUtils.ByteStringDecoder;

public class ReadCallbackAdapter implements ChannelManager.ReadCallback {
    public final ChannelManager manager;

    public ReadCallbackAdapter(ChannelManager manager) {
        this.manager = manager;
    }

    // 根据读取结果记录渠道类型，再分发回调
    @Override
    public void onChannelResult(int code, String result) {
        // Code 0 sets type 2 in memory only. Code 1 sets type 1 and also saves it through
        // AccountManager. Any other code resets the type to 0 and reports an event that carries
        // the code.
        switch (code) {
            case 0:
                ChannelManager.setChannelType(manager, 2);
                break;
            case 1:
                ChannelManager.setChannelType(manager, 1);
                AccountManager.getInstance(ChannelManager.contextOf(manager)).setChannelType(1);
                break;
            default:
                ChannelManager.setChannelType(manager, 0);
                ReportHelper.reportEvent(ChannelManager.contextOf(manager), ByteStringDecoder.decode(new byte[] {}, 178), new String[]{String.valueOf(code)});
        }

        ChannelManager.dispatchCallbacks(manager, result);
    }
}
