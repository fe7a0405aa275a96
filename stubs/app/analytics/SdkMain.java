/*
 * Stand-in for the outside analytics SDK's entry class that AnalyticsManager.reportEvent hands key events to (the
 * SDK can't be had). It records each event, oldest first, as "name params", for the Unity host and the tests.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SdkMain {

    private static final SdkMain instance = new SdkMain();

    /** Every key event received, oldest first. */
    public static final List<String> events = new ArrayList<>();

    public static SdkMain getInstance() {
        return instance;
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> parameters) {
        synchronized (events) {
            events.add(eventName + " " + parameters);
        }
    }
}
