/*
 * Listens for the result of the order-query HTTP request and only writes debug logs, one fixed
 * message for failure and one for success. Any returned orders are processed by the parser given
 * to that request, not here.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.internal.codec.StringUtils.StringDecoder;
import stringguard.runtime.internal.codec.StringUtils.ByteStringDecoder;

/**
 * 查询订单请求回调
 */
public class QueryOrderCallback implements LoadListener{
    public final OrderManager manager;

    public QueryOrderCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // The LoadError is not inspected, so every failure produces the same fixed log message and
        // no retry.
        Logger.d(StringDecoder.decode(new byte[]{}, 232),
                StringDecoder.decode(new byte[]{}, 194));
    }

    @Override
    public void onDataLoadSucceeded(ParseResult response) {
        // The ParseResult is not inspected; a successful load only produces a fixed debug log.
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 126),
                ByteStringDecoder.decode(new byte[]{}, 248));
    }
}
