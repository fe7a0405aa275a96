/*
 * Maps a JSON response onto a ConnectorBase returned as the ParseResult. It carries a message, a
 * numeric code and a flag, each read under a fixed key through JsonUtils, which decides what an
 * absent key yields.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.JsonUtils;

import protect.runtime.text.codec.StringUtils.ByteStringDecoder;
import protect.runtime.text.codec.StringUtils.StringDecoder;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

public final class ConfigParser extends DataParser {
    @Override
    public ParseResult parseData(JSONObject data) {
        ConnectorBase connectorBase = new ConnectorBase();
        connectorBase.setMessage(JsonUtils.getString(data, StringDecoder.decode(new byte[]{}, 65)));
        connectorBase.setCode(JsonUtils.getInt(data, StringDecoder.decode(new byte[]{}, 225)));
        connectorBase.setFlag(JsonUtils.getBoolean(data, ByteStringDecoder.decode(new byte[]{}, 70)));
        return connectorBase;
    }
}
