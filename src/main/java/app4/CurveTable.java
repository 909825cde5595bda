package app4;

import app7.Bounds2;

/**
 * A table of segments within the bounds of a chunk: the segments turn their chunk-relative
 * coordinates into world coordinates through the bounds.
 */
public class CurveTable {

    public Bounds2 bounds;

    public CurveTable() {
    }

    public CurveTable(Bounds2 bounds) {
        this.bounds = bounds;
    }
}
