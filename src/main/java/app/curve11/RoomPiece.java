package app.curve11;

import java.util.Random;

import ai.patrol.ChunkGenerator;
import app.curve7.World2;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.WorldGenLevel;
import app3.Callback;
import app4.Behaviors;
import app7.Bounds2;

/**
 * A room piece as spline.RoomGenerator names its base: the same base as {@link RoomGenerator},
 * under the name that class cannot import beside its own. Its blocks are written by
 * {@link #tryPlace}, which the piece's build ({@link #generate}) calls.
 */
public abstract class RoomPiece extends RoomGenerator {

    public RoomPiece(Behaviors settings, int index) {
        super(settings, index);
    }

    public RoomPiece(Behaviors settings, Callback callback) {
        super(settings, callback);
    }

    /**
     * Writes the piece's blocks inside the chunk box; a piece with no blocks of its own places
     * nothing and does not give up.
     */
    public boolean tryPlace(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 pieces, BlockPos origin) {
        return true;
    }

    @Override
    public boolean generate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 pieces, PackedVec3i origin) {
        return tryPlace(level, structures, generator, random, chunkBox, pieces, origin);
    }
}
