// Stand-in for the host engine's assembly of a structure from a pool of pieces: the stand-in places the start piece only.
package app5;

import java.util.List;
import java.util.Random;

import ai.patrol.ChunkGenerator;
import app.curve11.Context2;
import app.curve20.WeightedEntry;
import app.pathing.BlockPos;

public final class Placer {

    /** A placed piece: the pool it came from, where it stands and how many steps it may branch. */
    public static final class Piece {

        public final Object pool;

        public final BlockPos origin;

        public final int depth;

        public Piece(Object pool, BlockPos origin, int depth) {
            this.pool = pool;
            this.origin = origin;
            this.depth = depth;
        }
    }

    private Placer() {
    }

    /** Places the start piece of the structure the settings name at the origin, among the pieces. */
    public static void place(ChunkGenerator generator, Context2 templates, BlockPos origin, List<Object> pieces,
            Random random, WeightedEntry settings) {
        pieces.add(new Piece(settings.getKey(), origin, settings.getWeight()));
    }
}
