/*
 * Turns an ad-list JSON response into AdItem objects, one per element of an array field, but only
 * when the status field equals 1. Any other status becomes a RequestException whose code and text
 * come from ErrorMessages, with the server message as the fallback text. The category and sub-type
 * given at construction are read only in the special-status branch, where they decide a side
 * effect before the throw.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import protection.strings.runtime.text.decoder.ByteStringDecoder;
import protection.strings.runtime.text.decoder.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {

    private int category;
    private int subType;

    public AdListParser(int category, int subType) {
        this.category = category;
        this.subType = subType;
    }

    @Override
    public Object parseData(JSONObject response) throws RequestException, JSONException {
        if (null != response) {
            int status = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 74), response);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 118), response);
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 218),
                    ByteStringDecoder.decode(new byte[]{}, 137) + status
                            + ByteStringDecoder.decode(new byte[]{}, 46) + msg);

            List<AdItem> list = new ArrayList<AdItem>();

            if (status == 1) {
                JSONArray ads = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 3), response);
                // When status is 1 but the array is missing, control falls out of the if chain to
                // the final throw, so a success status without a list still fails with 402121.
                if (ads != null) {
                    for (int i = 0; i < ads.length(); i++) {
                        // getJSONObject throws JSONException for an element that is not an object,
                        // which aborts the whole list rather than skipping that item.
                        list.add(new AdItem(ads.getJSONObject(i)));
                    }
                    return list;
                }
            } else if (status == 20240401){
                // this error code turns the exit float off for category 5, sub-type 43
                if (category == 5 && subType == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                // This throws the same exception as the general branch below; only the side effect
                // above differs.
                throw new RequestException(ErrorMessages.parseSize(status), ErrorMessages
                        .getMessageOrDefault(status, msg));
            } else {
                throw new RequestException(ErrorMessages.parseSize(status),
                        ErrorMessages.getMessageOrDefault(status, msg));
            }
        }

        // Reached for a null response and for a successful status without the array.
        throw new RequestException(402121,
                ByteStringDecoder.decode(new byte[]{}, 159));
    }

}
