// Stand-in for the host engine's jigsaw piece factory: makes the structure piece for a pool element placed at a position.
package app.audio.resample2;

import app.ai.goal.Kind;
import app.curve.fit.PathNode;
import app.curve11.Context2;
import app.pathing.PackedVec3i;
import app.render3.SampleSource;
import app.search.BlockSetter;

@FunctionalInterface
public interface NodeFactory {

    /**
     * The piece for the element at the position, raised by groundDelta, turned by the rotation and
     * bounded by the box.
     */
    PathNode create(Context2 templates, SampleSource element, PackedVec3i pos, int groundDelta, Kind rotation,
            BlockSetter box);
}
