package media.spectrum.events;

/**
 * The state a connection was last put in, as its app.ai.goal.ComponentResolver reports it
 * (app4.ViewRenderer sets its view up only while the connection is idle).
 */
public enum EventType {
    IDLE
}
