/*
 * Keeps a special ad's extra data as the JSON object's text, fixed at construction; both getters
 * return that same text.
 */
package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 特殊类型广告的额外信息，原样保存
 */
public class ExtraConfig implements Serializable {
    private final String data;

    public ExtraConfig(JSONObject json) {
        // A null object is stored as the text null.
        data = String.valueOf(json);
    }

    /** 交给第三方广告 SDK 的竞价结果 */
    public String getBidResponse() {
        return data;
    }

    @Override
    public String toString() {
        return data;
    }
}
