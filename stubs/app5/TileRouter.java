// Stand-in for the host engine's scattered structure piece: a piece of a given size facing one way, built whole in one chunk.
package app5;

import java.util.Random;

import ai.patrol.ChunkGenerator;
import app.codec2.Node;
import app.curve.fit.Anchor2;
import app.curve18.CurveSampler;
import app.curve7.World2;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app2.WorldGenLevel;
import app3.Callback;
import app4.Behaviors;
import app7.Bounds2;

public abstract class TileRouter extends Anchor2 {

    /** The way the piece faces, the node it stands on, and its width, height and depth. */
    protected Direction facing;
    protected Node node;
    protected int width, height, depth;

    public TileRouter(Behaviors settings, int index) {
        super(settings, index);
    }

    public TileRouter(Behaviors settings, int index, Direction facing, Node node, int width, int height, int depth) {
        super(settings, index);
        this.facing = facing;
        this.node = node;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    /** A piece read back from its saved tag. */
    public TileRouter(Behaviors settings, Callback tag) {
        super(settings, tag);
    }

    public Direction getFacing() {
        return facing;
    }

    public Node getNode() {
        return node;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDepth() {
        return depth;
    }

    /** Builds the piece in the part of the world inside the chunk box; the plain piece builds nothing. */
    public boolean tryMove(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, PackedVec3i origin) {
        return false;
    }

    public boolean generate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, PackedVec3i origin) {
        return tryMove(level, structures, generator, random, chunkBox, chunk, origin);
    }

    /** Without a walk of its own the piece hands the whole sample table over at once. */
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
