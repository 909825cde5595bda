package kinds;

/** The degree of a curve segment. */
public enum CurveKind {
    LINEAR,
    QUADRATIC,
    CUBIC;
}
