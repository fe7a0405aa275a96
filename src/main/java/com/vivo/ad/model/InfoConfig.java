/*
 * Serializable holder of a media custom id, which nothing here changes after its initial value.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/**
 * 媒体自定义信息
 */
public class InfoConfig implements Serializable {
    private String customId = "";

    public String getCustomId() {
        return customId;
    }
}
