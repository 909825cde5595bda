package app.input.spectrum;

/** The kinds of message that a set of stages maps between ids: the default kind. */
public enum EventType {
    DEFAULT
}
