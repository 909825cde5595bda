package shapes;

import app.curve.Particle;
import app.curve20.World;
import app4.Callback;

/**
 * The particle that the curve particle provider ({@link sampling.CurveFlattener}) makes: it starts
 * at rest where it is made and keeps the options it was made with, which may be none.
 */
public class CurveParticle extends Particle {

    private final Callback options;

    public CurveParticle(World world, double x, double y, double z, Callback options) {
        super(world, x, y, z);
        this.options = options;
    }
}
