/*
 * Turns a JSON server response into a ParseResult, copying a message string and an integer code
 * when the response has the keys checked for them. A null response yields null rather than an
 * empty result. ReportHelper.reportPay passes an instance to HttpClient.post along with a
 * ReportCallback.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

import protect.strings.runtime.codec.impl.ByteStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportDataParser extends DataParser {
    @Override
    public ParseResult parseData(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ParseResult ret = new ParseResult();
        if (object.has(ByteStringDecoder.decode(new byte[]{}, 99))) {
            ret.setMessage(object.getString(StringDecoder.decode(new byte[]{}, 102)));
        }
        if (object.has(StringDecoder.decode(new byte[]{}, 95))) {
            ret.setCode(object.getInt(StringDecoder.decode(new byte[]{}, 118)));
        }
        return ret;
    }
}
