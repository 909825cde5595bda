package app.curve3;

import app.curve18.Vec3;
import app.curve20.Context;
import app.render.Entity;
import app.search2.Context2;

/**
 * The settings of a range check: how far from a position the entity behind a source may stand.
 */
public class Settings {

    private final double range;

    public Settings(double range) {
        this.range = range;
    }

    /** Whether the source has an entity behind it that stands within the range of the position. */
    public boolean isInRange(Context2 level, Vec3 position, Context source) {
        Entity entity = source.getEntity();
        return entity != null && entity.distanceTo(position.x, position.y, position.z) <= range;
    }
}
