// Stand-in for the host engine's pool structure piece: a pool element placed at a position, turned, bounded by a box, with its ground level.
package app.curve.fit;

import app.ai.goal.Kind;
import app.curve11.Context2;
import app.pathing.PackedVec3i;
import app.render3.SampleSource;
import app.search.BlockSetter;

public class PathNode {

    /** The pool element placed. */
    private final SampleSource element;

    private PackedVec3i pos;

    private final int groundDelta;

    private final Kind rotation;

    private final BlockSetter box;

    public PathNode(Context2 templates, SampleSource element, PackedVec3i pos, int groundDelta, Kind rotation,
            BlockSetter box) {
        this.element = element;
        this.pos = pos;
        this.groundDelta = groundDelta;
        this.rotation = rotation;
        this.box = box;
    }

    public SampleSource getElement() {
        return element;
    }

    public PackedVec3i getPos() {
        return pos;
    }

    public Kind getRotation() {
        return rotation;
    }

    /** The box the piece fills. */
    public BlockSetter bounds() {
        return box;
    }

    /** How far the piece's ground level lies above the bottom of its box. */
    public int height() {
        return groundDelta;
    }

    /** Moves the piece, its box with it, by the given offsets. */
    public void setPos(int dx, int dy, int dz) {
        pos = pos.offset(dx, dy, dz);
        box.apply(dx, dy, dz);
    }
}
