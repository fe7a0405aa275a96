/*
 * Collects an event's id, type, data and source through setters and turns them into a JSONObject.
 * Id and type start as null while data and source start empty, which decides which keys appear in
 * the output.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import obfuscation.strings.decode.runtime.util.ByteStringDecoder;
import obfuscation.strings.decode.runtime.util.StringDecoder;

import org.json.JSONObject;

/**
 * 事件数据封装
 */
public class EventPayload {

    private String eventId;
    private String eventType;
    /**
     * Defaults to empty, so its key is written even if never set.
     */
    private String eventData = "";

    private String eventSource = "";

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns null instead of throwing when any put fails, and logs the failure.
     */
    public JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            try {
                // In Android's org.json, putting a null value removes the key, so an unset id or
                // type is left out of the object.
                obj.put(StringDecoder.decode(new byte[]{}, 249), eventId);
            } catch (Exception e) {
                // Rethrown to the outer catch, which logs the error and drops the partly built
                // object.
                throw e;
            }
            try {
                obj.put(ByteStringDecoder.decode(new byte[]{}, 136), eventType);
            } catch (Exception e) {
                throw e;
            }
            try {
                obj.put(ByteStringDecoder.decode(new byte[]{}, 95), eventData);
            } catch (Exception e) {
                throw e;
            }
            try {
                obj.put(StringDecoder.decode(new byte[]{}, 225), eventSource);
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 175) + e);
            obj = null;
        }
        return obj;
    }
}
