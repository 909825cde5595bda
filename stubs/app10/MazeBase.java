// Stand-in for the host engine's scattered structure piece, as the maze and ore pieces name it.
package app10;

import java.util.Random;

import ai.patrol.ChunkGenerator;
import app.codec2.Node;
import app.curve7.World2;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app2.WorldGenLevel;
import app3.Callback;
import app4.Behaviors;
import app5.TileRouter;
import app7.Bounds2;

public abstract class MazeBase extends TileRouter {

    public MazeBase(Behaviors settings, int index) {
        super(settings, index);
    }

    public MazeBase(Behaviors settings, int index, Direction facing, Node node, int width, int height, int depth) {
        super(settings, index, facing, node, width, height, depth);
    }

    public MazeBase(Behaviors settings, Callback tag) {
        super(settings, tag);
    }

    public boolean generate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, BlockPos origin) {
        return tryMove(level, structures, generator, random, chunkBox, chunk, new PackedVec3i(origin));
    }
}
