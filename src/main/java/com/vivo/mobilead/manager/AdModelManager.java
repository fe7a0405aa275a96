/*
 * Wraps the data object of a server config response in an AdInfo.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdInfo;

import org.json.JSONObject;

/**
 * 解析服务端下发的广告配置
 */
public class AdModelManager {
    private static final AdModelManager INSTANCE = new AdModelManager();

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    /** 解析配置数据，为空时返回 null */
    public AdInfo parseAdInfo(JSONObject data) {
        // The JSON object is not parsed further here. AdInfo keeps this same object.
        return data == null ? null : new AdInfo(data);
    }
}
