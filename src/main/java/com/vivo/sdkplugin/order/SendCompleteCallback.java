/*
 * Listens for the result of the completed-order report request, writing a fixed debug log on
 * failure and on success. It takes no other action.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.internal.codec.StringUtils.StringDecoder;
import stringguard.runtime.internal.codec.StringUtils.ByteStringDecoder;

/**
 * 通知服务器已结单请求回调
 */
public class SendCompleteCallback implements LoadListener{
    public final OrderManager manager;

    public SendCompleteCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // Errors are neither retried nor passed on, so a failed report shows up only in the log.
        Logger.d(StringDecoder.decode(new byte[]{}, 133),
                StringDecoder.decode(new byte[]{}, 70));
    }

    @Override
    public void onDataLoadSucceeded(ParseResult response) {
        // The response is not read; success is only logged.
        Logger.d(StringDecoder.decode(new byte[]{}, 78),
                ByteStringDecoder.decode(new byte[]{}, 105));
    }
}
