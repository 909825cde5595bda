package curves.guide.spectrum;

/**
 * The states a connection is put in when its stages are joined: opened or closed.
 */
public enum EventType {
    OPENED,
    CLOSED
}
