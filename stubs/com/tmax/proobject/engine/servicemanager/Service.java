// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.servicemanager;

import com.tmax.proobject.model.event.UserContext;

/** A service that the host runs for a ServiceRequestEvent posted under its name. */
public interface Service {

    Object service(Object input, UserContext userContext) throws Exception;
}
