package app.curve15;

import app4.LogWriter;

/**
 * The stage that app4.LogWriter registers for its status messages, made with the set it belongs
 * to.
 */
public class StatusHandler {

    public final LogWriter owner;

    public StatusHandler(LogWriter owner) {
        this.owner = owner;
    }
}
