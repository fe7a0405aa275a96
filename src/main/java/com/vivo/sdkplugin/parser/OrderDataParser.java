/*
 * Turns an order-query response into an OrderInfo by reading one nested JSON object and copying
 * its fields through JsonUtils getters. The result object is returned even when the nested object
 * is missing. In that case callers get an OrderInfo whose fields were never set, rather than null.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.JsonUtils;

import stringguard.runtime.internal.codec.StringUtils.StringDecoder;
import stringguard.runtime.internal.codec.StringUtils.ByteStringDecoder;

import org.json.JSONObject;

/**
 * 订单查询结果解析器
 */
public class OrderDataParser extends DataParser {

    @Override
    public ParseResult parseData(JSONObject jsonData) {
        // Created before the lookup so that a missing nested object still yields a non-null
        // result.
        OrderInfo parseResult = new OrderInfo();
        JSONObject orderData = JsonUtils.getJSONObject(jsonData, StringDecoder.decode(new byte[]{}, 46));

        // When the nested object is absent, every setter is skipped.
        if (null != orderData) {
            parseResult.setOrderNumber(JsonUtils.getString(orderData, StringDecoder.decode(new byte[]{}, 148)));
            // Status, amount and pay type are read as ints, and the other four fields are read as
            // strings.
            parseResult.setStatus(JsonUtils.getInt(orderData, ByteStringDecoder.decode(new byte[]{}, 36)));
            parseResult.setTransactionId(JsonUtils.getString(orderData, ByteStringDecoder.decode(new byte[]{}, 102)));
            parseResult.setAmount(JsonUtils.getInt(orderData, StringDecoder.decode(new byte[]{}, 96)));
            parseResult.setPayType(JsonUtils.getInt(orderData, ByteStringDecoder.decode(new byte[]{}, 202)));
            parseResult.setMessage(JsonUtils.getString(orderData, ByteStringDecoder.decode(new byte[]{}, 224)));
            parseResult.setExtra(JsonUtils.getString(orderData, StringDecoder.decode(new byte[]{}, 8)));
        }

        return parseResult;
    }
}
