/*
 * Declares one method that turns a Cursor and Context into a Lookup.
 */
package app.geometry;

import sampling.Context;

import app.curve13.Lookup;
import ai.memory.goal.Cursor;

public interface Handler {
    Lookup handle (Cursor cursor,
                     Context context);
}
