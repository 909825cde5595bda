package app.curve9;

import app.curve12.Record;
import app.curve16.SessionKey;

/** Where the stored records are found by their keys. */
public interface SessionStore {

    /** The record stored under the key; null when none is. */
    Record findRecord(SessionKey key);
}
