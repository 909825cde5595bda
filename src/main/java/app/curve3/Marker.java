package app.curve3;

import app.curve19.Keys;

/** The kinds of the marker fields of a message, which stages pass on without reading them. */
public final class Marker {

    /** A single marker field. */
    public static final Keys<Object> ONE = Keys.ROOT;

    private Marker() {
    }
}
