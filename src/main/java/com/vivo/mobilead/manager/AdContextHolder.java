/*
 * Holds the SDK's application context and media appId for every other class, filled in by init and
 * readable from any thread.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * 广告SDK的应用上下文与媒体 appId，由SDK初始化时设置
 */
public class AdContextHolder {
    private static final AdContextHolder INSTANCE = new AdContextHolder();

    private volatile Context context;
    /**
     * Both fields are volatile, so values set by init on one thread are seen by readers on other
     * threads.
     */
    private volatile String appId;

    public static AdContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        // Only the application context is kept, so this static holder never keeps an Activity
        // alive.
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
