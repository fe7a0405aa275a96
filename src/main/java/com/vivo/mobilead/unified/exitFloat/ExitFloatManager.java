/*
 * A process-wide on/off switch held in one eagerly created instance. The flag starts true and is
 * volatile, so a change on one thread reaches readers on other threads.
 */
package com.vivo.mobilead.unified.exitFloat;

/**
 * 退出悬浮广告的总开关，服务端返回特定状态码时关闭
 */
public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
