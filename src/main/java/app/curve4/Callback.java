package app.curve4;

import java.util.ArrayList;
import java.util.List;

import app.curve3.Painter;
import sampling.Session8;

/**
 * The sink of a PathFinder topology: it keeps each session that reaches the end of the topology,
 * in the order they arrive, for the finder that owns it.
 */
public class Callback implements Painter {

    private final PathFinder owner;

    private final List<Session8> sessions = new ArrayList<>();

    public Callback(PathFinder owner) {
        this.owner = owner;
    }

    public PathFinder getOwner() {
        return owner;
    }

    @Override
    public void paint(Session8 session) {
        sessions.add(session);
    }
}
