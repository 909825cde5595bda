package app.curve8;

import app.search.BlockSetter;
import app2.Direction;
import app4.Behaviors;
import app5.TileRouter;

/**
 * The piece that a board (app.curve11.BoardGenerator) sets over its centre box. Nothing in the
 * tree shows blocks of its own, so it places nothing.
 */
public class ChunkGenerator extends TileRouter {

    public ChunkGenerator(Direction facing, BlockSetter box) {
        super(Behaviors.DEFAULT, facing, box);
    }
}
