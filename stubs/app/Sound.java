// Stand-in for the host engine's sound that follows a moving mob: ticked while it plays, it sets the mob's volume and says where it sounds from.
package app;

import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app2.Factory;

public abstract class Sound {

    /** The mob the sound follows. */
    protected final Route route;

    protected Sound(Route route) {
        this.route = route;
    }

    /** Called every tick while the sound plays. */
    public abstract void tick();

    /** Sets the volume the mob sounds at now. */
    public abstract void updateVolume();

    /** Brings the sound back to how it starts. */
    public abstract void reset();

    /** How far the sound carries. */
    public abstract float getRange();

    /** Where the sound comes from; null while that is not known. */
    public abstract Vec3 getSound();

    /** The kind of sound this is. */
    public abstract Factory<? extends Sound> getType();

    /** Without a walk of its own a sound hands the whole sample table over at once. */
    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
