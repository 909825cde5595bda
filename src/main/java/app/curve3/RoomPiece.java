package app.curve3;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve18.PieceGenerator;
import app.render3.LayoutMode2;
import app.search.BlockSetter;
import app2.Direction;
import app4.BaseLayoutEngine;

/** A crossing of a tunnel network: five by five and three high; halls go on from it ahead and to both sides. */
public class RoomPiece extends BaseLayoutEngine {

    public RoomPiece(int depth, BlockSetter box, Direction facing, LayoutMode2 mode) {
        super(depth, box, facing, mode);
    }

    /** The box of a crossing from the block ahead, or null where it meets a piece of the list. */
    public static BlockSetter create(List<? extends AbstractLayoutEngine> pieces, Random random, int x, int z, int y,
            Direction facing) {
        return boxAhead(pieces, x, y, z, facing, 5, 3, 5);
    }

    @Override
    public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> pieces, Random random) {
        int midX = (box.minX + box.maxX) / 2;
        int midZ = (box.minZ + box.maxZ) / 2;
        for (Direction side : new Direction[] {facing, facing.getClockWise(), facing.getClockWise().getOpposite()}) {
            int x = side.getStepX() > 0 ? box.maxX + 1 : side.getStepX() < 0 ? box.minX - 1 : midX;
            int z = side.getStepZ() > 0 ? box.maxZ + 1 : side.getStepZ() < 0 ? box.minZ - 1 : midZ;
            PieceGenerator.attach(parent, pieces, random, x, z, box.minY, side, depth);
        }
    }
}
