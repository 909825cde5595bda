// Stand-in for the host engine's block getter as path finding reads it: the block state at a position.
package app4;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;

public interface CurveSegment {

    BlockState toEntry(PackedVec3i pos);
}
