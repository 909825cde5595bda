// Stand-in for the host engine's boolean shape operations that join two shapes into one (RegionOps.mergeWith, overlaps).
package app.curve11;

public enum FillRule {
    /** The space either shape takes. */
    UNION,
    /** The space both shapes take. */
    AND,
    /** The space the first shape takes and the second does not: the second counts against the first. */
    NON_ZERO
}
