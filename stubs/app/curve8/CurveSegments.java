// Stand-in for the host engine's world-generation level: the world that features read and place blocks in.
package app.curve8;

import aac.spectrum.TargetMatcher;
import app.curve15.Kind;
import app.curve20.Drawable;
import app.curve20.World;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

public interface CurveSegments extends TargetMatcher, Drawable, ModifiableLevel {

    /** Whether the chunk at the chunk coordinates x, z is loaded. */
    boolean isInside(int x, int z);

    /** The kind of dimension the level is: its height and the phases of its days. */
    World.DimensionType getEnvironment();

    /** The position that the height map of the kind gives for the column of pos. */
    default BlockPos offsetPosition(Kind kind, PackedVec3i pos) {
        return offset(kind, pos);
    }
}
