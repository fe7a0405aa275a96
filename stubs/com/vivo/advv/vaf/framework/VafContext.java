/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        viewManager = new ViewManager(context);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
