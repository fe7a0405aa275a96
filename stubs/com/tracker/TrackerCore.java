/*
 * Stand-in for the outside tracker SDK's entry class (can't be had). ConfigCache.release() shuts it down; there is
 * nothing running to stop here.
 */
package com.tracker;

public final class TrackerCore {

    private TrackerCore() {
    }

    public static void shutdown() {
    }
}
