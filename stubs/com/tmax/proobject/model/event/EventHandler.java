// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.model.event;

/** Handles the events of one type; the host hands it the events started or posted for that type. */
public abstract class EventHandler {

    private final int eventType;

    public EventHandler(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public abstract void onEvent(Event event, UserContext userContext) throws Throwable;

    public boolean onResponseEvent(Event requestEvent, Event responseEvent, UserContext userContext) throws Throwable {
        return true;
    }
}
