package app.curve16;

/** The key that a session's stored record is found under. */
public final class SessionKey {
}
