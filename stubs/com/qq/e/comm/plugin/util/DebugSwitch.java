/*
 * Stand-in for Tencent GDT's (ad SDK) debug switch, which can't be had: the SDK is not in debug mode.
 */
package com.qq.e.comm.plugin.util;

public final class DebugSwitch {

    private DebugSwitch() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
