/*
 * Stand-in for Umeng's analytics SDK entry class (the SDK can't be had here). It records each event, oldest first,
 * as "id params", for the Unity host and the tests.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    /** Every event received, oldest first. */
    public static final List<String> events = new ArrayList<>();

    public static PageMode pageMode;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, null);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        synchronized (events) {
            events.add(eventId + " " + params);
        }
        System.out.println("[umeng] " + eventId + " " + params);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
