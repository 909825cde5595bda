package structure.layout;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve18.PieceGenerator;
import app.render3.LayoutMode2;
import app.search.BlockSetter;
import app2.Direction;
import app4.BaseLayoutEngine;

/**
 * The room a tunnel network starts from: seven to twelve blocks across each way and four high,
 * its corner at (x, 50, z) (the start moves the whole network afterwards); halls go off from the
 * middle of each of its sides.
 */
public class Layout extends BaseLayoutEngine {

    public Layout(int depth, Random random, int x, int z, LayoutMode2 mode) {
        super(depth, new BlockSetter(x, 50, z, x + 6 + random.nextInt(6), 53, z + 6 + random.nextInt(6)),
            Direction.NORTH, mode);
    }

    @Override
    public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> pieces, Random random) {
        int midX = (box.minX + box.maxX) / 2;
        int midZ = (box.minZ + box.maxZ) / 2;
        for (Direction side : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            int x = side.getStepX() > 0 ? box.maxX + 1 : side.getStepX() < 0 ? box.minX - 1 : midX;
            int z = side.getStepZ() > 0 ? box.maxZ + 1 : side.getStepZ() < 0 ? box.minZ - 1 : midZ;
            PieceGenerator.attach(this, pieces, random, x, z, box.minY, side, depth);
        }
    }
}
