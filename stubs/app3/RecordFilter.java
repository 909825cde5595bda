// Stand-in for the host engine's liquid container: a block that may take a fluid in and hold it.
package app3;

import aac.spectrum.BlockState;
import app.curve4.Node;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search2.Bounds;
import app6.RenderContext;

public interface RecordFilter {

    /** Whether the block in the state at the position may take the fluid in. */
    boolean canConnect(SpatialIndex world, PackedVec3i pos, BlockState state, Node fluid);

    /** Takes the fluid in at the position; whether it did. */
    boolean processStep(RenderContext world, PackedVec3i pos, BlockState state, Bounds fluidState);
}
