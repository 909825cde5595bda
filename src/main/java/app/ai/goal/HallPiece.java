package app.ai.goal;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve18.PieceGenerator;
import app.render3.LayoutMode2;
import app.search.BlockSetter;
import app2.Direction;
import app4.BaseLayoutEngine;

/** A hall of a tunnel network: three wide and three high, five to fifteen long; it goes on at its far end. */
public class HallPiece extends BaseLayoutEngine {

    public HallPiece(int depth, Random random, BlockSetter box, Direction facing, LayoutMode2 mode) {
        super(depth, box, facing, mode);
    }

    /** The box of a hall from the block ahead, or null where it meets a piece of the list. */
    public static BlockSetter create(List<? extends AbstractLayoutEngine> pieces, Random random, int x, int z, int y,
            Direction facing) {
        return boxAhead(pieces, x, y, z, facing, 3, 3, 5 * (1 + random.nextInt(3)));
    }

    @Override
    public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> pieces, Random random) {
        int endX = facing.getStepX() > 0 ? box.maxX : facing.getStepX() < 0 ? box.minX : box.minX + 1;
        int endZ = facing.getStepZ() > 0 ? box.maxZ : facing.getStepZ() < 0 ? box.minZ : box.minZ + 1;
        PieceGenerator.attach(parent, pieces, random, endX + facing.getStepX(), endZ + facing.getStepZ(), box.minY,
            facing, depth);
    }
}
