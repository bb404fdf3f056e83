// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.logger;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/** A java.util.logging logger with the (message, Throwable) forms the master calls. */
public class ProObjectLogger extends Logger {

    public ProObjectLogger(String name) {
        super(name, null);
        LogManager.getLogManager().addLogger(this);
    }

    public void warning(String msg, Throwable thrown) {
        log(Level.WARNING, msg, thrown);
    }

    public void severe(String msg, Throwable thrown) {
        log(Level.SEVERE, msg, thrown);
    }
}
