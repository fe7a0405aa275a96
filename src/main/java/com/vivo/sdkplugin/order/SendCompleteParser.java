/*
 * Takes the completed-order report's JSON reply and wraps it unchanged in a new plain ParseResult.
 * No field is read out, so callers get the raw object back.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

import org.json.JSONObject;

/** Takes the completed-order report's answer as it comes. */
public class SendCompleteParser extends DataParser {
    public final OrderManager manager;

    public SendCompleteParser(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public ParseResult parseData(JSONObject data) {
        ParseResult result = new ParseResult();
        result.setData(data);
        return result;
    }
}
