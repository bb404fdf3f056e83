// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.logger.application;

import com.tmax.proobject.logger.ProObjectLogger;

public class ChannelEventLogger {

    private static final ProObjectLogger logger = new ProObjectLogger("ChannelEventLogger");

    public static ProObjectLogger getLogger() {
        return logger;
    }
}
