package kinds;

/** The degrees of a curve. */
public enum CurveKind {

    ;
}
