package app.math;

/**
 * The kinds of interpolation between two samples that app.path.CurveSampler numbers for its
 * switches; a separate enum from InterpolationSearch, the sampling core, whose name the switch
 * map's field keeps.
 */
public enum InterpolationKind {
    LINEAR,
    STEP,
    NEAREST,
    SMOOTH,
    CUBIC,
    BEZIER
}
