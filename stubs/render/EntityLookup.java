// Stand-in for the host engine's block entity getter: the block entity of a type at a position of a level, or null.
package render;

import app.pathing.PackedVec3i;
import app6.RenderContext;

@FunctionalInterface
public interface EntityLookup<S> {

    S find(RenderContext level, PackedVec3i pos);
}
