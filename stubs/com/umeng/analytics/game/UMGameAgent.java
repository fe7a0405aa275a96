/*
 * Stand-in for Umeng's game analytics entry class (the SDK can't be had here). It records each call, oldest first,
 * for the Unity host and the tests.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class UMGameAgent {

    /** Every call received, oldest first, as "name args". */
    public static final List<String> calls = new ArrayList<>();

    private UMGameAgent() {
    }

    public static void init(Context context) {
        record("init");
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("[umeng-game] " + call);
    }
}
