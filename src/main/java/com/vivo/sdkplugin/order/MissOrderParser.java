/*
 * Parses a miss-order response by pulling one JSON array out of the payload and handing its text
 * to the owning OrderManager. The manager then builds the order results and notifies its listener.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.internal.codec.StringUtils.StringDecoder;
import stringguard.runtime.internal.codec.StringUtils.ByteStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漏单解析器
 */
public class MissOrderParser extends DataParser {
    /**
     * Manager that receives the extracted array; it is set once in the constructor.
     */
    public final OrderManager manager;

    public MissOrderParser(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public ParseResult parseData(JSONObject jsonData) throws JSONException {
        JSONArray missOrders = jsonData.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 39));
        if (null == missOrders) {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 176),
                    StringDecoder.decode(new byte[]{}, 92));
            return null;
        }

        // The array is serialized back to text because handleMissOrders parses a string. parseData
        // returns null in both branches, so it never produces a ParseResult.
        manager.handleMissOrders(missOrders.toString());
        return null;
    }
}
