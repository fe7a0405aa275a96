/*
 * Playback settings built from JSON entirely by the parent constructor; adds nothing of its own.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 播放相关配置：kind 为 1 时自动播放
 */
public class PlayConfig extends TypedInfo {

    public PlayConfig(JSONObject json) {
        super(json);
    }
}
