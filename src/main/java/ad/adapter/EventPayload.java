/*
 * Holds one event's eight fields and turns them into a JSON string. The constructor fills kind,
 * detail, source and tag, setFields fills title, message, extra and level, and toJson then writes
 * all eight under keys produced by the string decoders.
 */
package ad.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public class EventPayload {
    public String kind;
    public String detail;
    public String source;
    public String tag;
    public String title;
    public String message;
    public String extra;
    public int level;

    public EventPayload(String kind, String detail, String source, String tag) {
        this.kind = kind;
        this.detail = detail;
        this.source = source;
        this.tag = tag;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Nothing requires this call before toJson; fields left unset stay null and level stays 0.
     */
    public void setFields(String title, String message, String extra, int level) {
        this.title = title;
        this.message = message;
        this.extra = extra;
        this.level = level;
    }

    /**
     * Each key comes from a decoder call with a numeric selector. If any put throws JSONException,
     * the stack trace is printed and an empty string is returned rather than partial JSON.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 211), level);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 20), title);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 252), message);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 29), extra);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 249), kind);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 250), detail);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 154), source);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 86), tag);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return jsonObject.toString();
    }
}
