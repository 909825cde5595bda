package curve14;

import app.curve13.CurveBase;
import app.curve18.Vec3;
import app.curve4.CurveDefaults;

/**
 * The curve of the default layer, and of every layer that has none of its own. Nothing in the tree
 * gives it values of its own, so it takes the plain ones: no scale, not inverted, the defaults; it
 * keeps a vector as it is and accepts no range.
 */
public class DefaultCurve extends CurveBase {

    public DefaultCurve() {
        super(Float.NaN, false, CurveDefaults.defaults, false, false);
    }

    @Override
    public Vec3 apply(Vec3 vector, float value) {
        return vector;
    }

    @Override
    public boolean accepts(int index, int length) {
        return false;
    }
}
