package app.math;

/** A potential field: charges recorded at positions, and the potential that a new charge would add. */
public class Interpolator {

}
