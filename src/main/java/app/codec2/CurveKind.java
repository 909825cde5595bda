package app.codec2;

/** The kinds of parsed document nodes. */
public enum CurveKind {

    ;
}
