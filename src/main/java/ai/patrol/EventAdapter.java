package ai.patrol;

import app.curve14.Context14;

/** What a set of stages attaches to each connection it runs on; made with the connection's context. */
public class EventAdapter {

    public EventAdapter(Context14 context) {
    }
}
