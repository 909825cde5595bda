package curve.fit;

import curve14.DefaultCurve;

/**
 * The curve of the raw layer. Nothing in the tree gives it values of its own, so it is the default
 * curve under its own class.
 */
public class RawCurve extends DefaultCurve {
}
