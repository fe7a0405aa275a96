/*
 * Holds the data part of the server config as it arrives, without parsing it.
 */
package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * 服务端下发的广告配置（配置请求的 data 部分）
 */
public class AdInfo {
    private final JSONObject data;

    public AdInfo(JSONObject data) {
        // Keeps the caller's object itself, so later changes to it can be seen here.
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
