/*
 * Interaction settings built from JSON through the parent constructor; getUrl exposes its url
 * field.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 互动相关配置：标题与互动页地址
 */
public class AuxConfig extends AdLinkInfo {

    public AuxConfig(JSONObject json) {
        super(json);
    }

    public String getUrl() {
        return url;
    }
}
