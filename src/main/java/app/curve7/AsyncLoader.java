package app.curve7;

import app.curve12.Record;

/** A loader that its session manager opened for a stored record: the record stays pending until the loader completes. */
public class AsyncLoader {

    private final SessionManager manager;

    private Record pending;

    public AsyncLoader(SessionManager manager, Record pending) {
        this.manager = manager;
        this.pending = pending;
    }

    /** The loader's record while it is pending; null once the loader has completed. */
    public static Record getPending(AsyncLoader loader) {
        return loader.pending;
    }

    /** Completes the loader: its record is no longer pending. */
    public void complete() {
        pending = null;
    }
}
