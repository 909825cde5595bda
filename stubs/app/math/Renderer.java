// Stand-in for the host engine's spawner logic: the spawner that an owner (a block entity or a cart) runs,
// which reaches its world and position through the owner and tells it of its events.
package app.math;

import app.curve18.CurveSampler;
import app.curve20.World;
import app.geom.CurveFlattener;
import app.pathing.PackedVec3i;

public abstract class Renderer {

    /** Tells the owner of a spawner event (the number the host sends to its watchers). */
    public abstract void setMode(int mode);

    /** The world the spawner is in. */
    public abstract World getBuffer();

    /** Where the spawner is. */
    public abstract PackedVec3i getOrigin();

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void fillCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
