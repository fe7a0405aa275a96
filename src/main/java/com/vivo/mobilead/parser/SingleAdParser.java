/*
 * Parses a single-ad JSON response. It logs the raw response, then the status and message, and
 * throws a RequestException built by ErrorMessages for any status other than 1. On success it
 * takes a nested object and lets AdModelManager.parseAdInfo build the AdInfo. Unlike the list
 * parser, a null passed straight to parseData returns null instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import protection.strings.runtime.text.decoder.ByteStringDecoder;
import protection.strings.runtime.text.decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAdParser extends BaseJsonParser {
    @Override
    public Object parseData(JSONObject response) throws RequestException, JSONException {
        AdInfo adInfo = null;
        if (response != null) {
            // The string concatenation serializes the whole JSON before LogUtil is called,
            // whatever its log level.
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 210),
                    StringDecoder.decode(new byte[]{}, 116) + response);
            int status = JsonParserUtil.
                    getInt(StringDecoder.decode(new byte[]{}, 160), response);
            String msg = JsonParserUtil.getString(ByteStringDecoder.
                    decode(new byte[]{}, 135), response);
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 237),
                    ByteStringDecoder.decode(new byte[]{}, 211) + status
                            + StringDecoder.decode(new byte[]{}, 197) +  msg);
            if (status != 1) {
                throw new RequestException(ErrorMessages.parseSize(status), ErrorMessages.getMessageOrDefault(status, msg));
            } else {
                JSONObject object = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 26), response);
                // Both branches only log; a null object is still passed to parseAdInfo, and its
                // handling of null decides the result.
                if (object == null) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 203), StringDecoder.
                            decode(new byte[]{}, 243));
                } else {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 242), StringDecoder.
                            decode(new byte[]{}, 129));
                }

                AdModelManager adModelManager = AdModelManager.getInstance();
                adInfo = adModelManager.parseAdInfo(object);
            }
        }
        // Null only for a null response; otherwise whatever parseAdInfo returned.
        return adInfo;
    }
}
