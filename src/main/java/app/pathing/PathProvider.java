/*
 * Declares a Logger2 type that also returns its path as an EntryIndex.
 */
package app.pathing;

import app.curve.EntryIndex;

import app.audio.resample2.Logger2;

public interface PathProvider extends Logger2 {

    EntryIndex getPath();
}
