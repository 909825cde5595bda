package app.codec2;

/** The kinds of the nodes of a parsed document. */
public enum CurveKind {
    FLATTENED,
    SAMPLED,
    SEGMENT;
}
