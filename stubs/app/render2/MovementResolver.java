// Stand-in for the host engine's flowing fluid: a fluid (app4.Axis) whose states are a source or a flow of level 1 to 8.
package app.render2;

import app.codec.Material;
import app.search2.Bounds;
import app4.Axis;

public class MovementResolver extends Axis {

    public MovementResolver(String name, Material material, int tickDelay) {
        super(name, material, tickDelay);
    }

    /** The source state, falling or still. */
    public Bounds getDefaultBox(boolean falling) {
        return of(falling);
    }

    /** The flowing state of the level; the state keeps no falling flag. */
    public Bounds getRelativeBox(int level, boolean falling) {
        return new Bounds(this, level, false);
    }

    /** Whether the fluid is of the material. */
    public boolean hasMaterial(Material material) {
        return getMaterial() == material;
    }
}
