// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.model.event;

public abstract class Event {

    public abstract int getType();
}
