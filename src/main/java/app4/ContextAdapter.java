package app4;

import app.curve3.EntryStore;
import app.curve3.Painter;
import app.sampling.Canvas;
import sampling.Session8;

/**
 * The stage that an entry store hands its context for its message: it rewrites the message's three
 * groups of entries in turn, each with the group's id mapping and the entries added to it.
 */
public class ContextAdapter implements Painter {

    private final EntryStore store;

    public ContextAdapter(EntryStore store) {
        this.store = store;
    }

    @Override
    public void paint(Session8 session) throws Exception {
        Canvas canvas = (Canvas) session;
        EntryStore.writeAll(store, canvas, EntryStore.getNameEncoder(store), EntryStore.getPrimaryEntries(store));
        EntryStore.writeAll(store, canvas, EntryStore.getValueEncoder(store), EntryStore.getSecondaryEntries(store));
        EntryStore.writeAll(store, canvas, EntryStore.getKeyEncoder(store), EntryStore.getTertiaryEntries(store));
    }
}
