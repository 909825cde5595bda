package app.curve;

import app.curve20.World;
import app.render2.AbstractCurveFiller;

/**
 * Where a placement is planned (app.curve.CurveSegmenter): an empty level of its own, so that a
 * block's placement state sees no neighbours, and no player.
 */
public final class Defaults {

    public static final World ORIGIN_X = new World();

    public static final AbstractCurveFiller ORIGIN_Y = null;

    private Defaults() {
    }
}
