/*
 * Server endpoint URLs for ads, built once when the class loads by joining each path to the base
 * that ServerSetting provides.
 */
package com.vivo.mobilead.model;

import app.config.ServerSetting;

/**
 * 广告服务端地址，取自 {@link ServerSetting}
 */
public class AdRequestUrls {

    /**
     * Where the list of ads is requested.
     */
    public static final String adListUrl = ServerSetting.url("/ad/list");

    /**
     * Where the server-issued ad config is fetched.
     */
    public static final String configUrl = ServerSetting.url("/ad/config");

    /** 广告事件的上报 */
    public static final String reportUrl = ServerSetting.url("/ad/report");
}
