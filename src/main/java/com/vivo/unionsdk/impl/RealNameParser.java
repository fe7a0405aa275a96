/*
 * Parses the reply to the real-name request sent by ChannelImpl.getRealNameInfo. It builds a
 * RealNameResult whose status and message are two strings read from the reply JSON with
 * JsonUtils.getString under decoded keys.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.JsonUtils;

import stringguard.runtime.codec.core.decoders.ByteStringDecoder;

import org.json.JSONObject;

public class RealNameParser extends DataParser {

        public final ChannelImpl channel;

        public RealNameParser(ChannelImpl channel){
            this.channel = channel;
        }
        @Override
        public boolean ignorResultCodeCheck() {
            // Always true, so this parser opts out of the result-code check for every real-name
            // reply.
            return true;
        }

        @Override
        public ParseResult parseData(JSONObject obj) {
            RealNameResult realNameResult;
            realNameResult = new RealNameResult();
            // Both fields are stored as strings exactly as JsonUtils.getString returns them; no
            // conversion or validation happens here.
            realNameResult.setStatus(JsonUtils.getString(obj,
                    ByteStringDecoder.decode(new byte[]{}, 7)));
            realNameResult.setMessage(JsonUtils.getString(obj,
                    ByteStringDecoder.decode(new byte[]{}, 72)));
            return realNameResult;
        }
    }
