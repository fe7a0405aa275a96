/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.List;

/** Hands the events of a type to the processors registered for it. */
public class EventManager {
    private final List<Integer> types = new ArrayList<>();
    private final List<IEventProcessor> processors = new ArrayList<>();

    public void register(int type, IEventProcessor processor) {
        types.add(type);
        processors.add(processor);
    }

    /** Whether a processor of the type took the event. */
    public boolean emitEvent(int type, EventData data) {
        boolean handled = false;
        for (int i = 0; i < processors.size(); i++) {
            if (types.get(i) == type) {
                handled |= processors.get(i).process(data);
            }
        }
        return handled;
    }
}
