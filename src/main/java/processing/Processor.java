package processing;

import app.sampling.Canvas;
import sampling.Context;
import sampling.Session;
import sampling.Session8;

/**
 * A stage of a processing pipeline: it is handed a session, a canvas or a context to work on.
 * Each processor overrides the form it handles; the names register, run and render are other
 * names for processing a session, and a form a processor does not override leaves its input as it
 * is.
 */
public interface Processor {

    default void process(Session8 session) throws Exception {
    }

    default void process(Session session) throws Exception {
        process((Session8) session);
    }

    default void register(Session session) throws Exception {
        process(session);
    }

    default void run(Session8 session) throws Exception {
        process(session);
    }

    default void render(Session8 session) throws Exception {
        process(session);
    }

    default void apply(Canvas canvas) throws Exception {
    }

    default void process(Context context) throws Exception {
    }
}
