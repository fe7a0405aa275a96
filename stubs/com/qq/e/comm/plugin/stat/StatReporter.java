/*
 * Stand-in for Tencent GDT's (ad SDK) stat reporter, which can't be had: GDT's stat server isn't there, so it prints
 * what it gets.
 */
package com.qq.e.comm.plugin.stat;

import android.util.Log;

public final class StatReporter {

    private StatReporter() {
    }

    public static void report(int eventId, Object extra, int value) {
        Log.d("GDT", "stat " + eventId + " " + extra + " " + value);
    }
}
