package app.curve2;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve18.PieceGenerator;
import app.render3.LayoutMode2;
import app.search.BlockSetter;
import app2.Direction;
import app4.BaseLayoutEngine;

/** A slope of a tunnel network: three wide and five long, falling four blocks; it goes on ahead at its foot. */
public class SegmentMutator extends BaseLayoutEngine {

    public SegmentMutator(int depth, BlockSetter box, Direction facing, LayoutMode2 mode) {
        super(depth, box, facing, mode);
    }

    /** The box of a slope from the block ahead down, or null where it meets a piece of the list. */
    public static BlockSetter buildSegment(List<? extends AbstractLayoutEngine> pieces, Random random, int x, int z,
            int y, Direction facing) {
        return boxAhead(pieces, x, y - 4, z, facing, 3, 7, 5);
    }

    @Override
    public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> pieces, Random random) {
        int endX = facing.getStepX() > 0 ? box.maxX : facing.getStepX() < 0 ? box.minX : box.minX + 1;
        int endZ = facing.getStepZ() > 0 ? box.maxZ : facing.getStepZ() < 0 ? box.minZ : box.minZ + 1;
        PieceGenerator.attach(parent, pieces, random, endX + facing.getStepX(), endZ + facing.getStepZ(), box.minY,
            facing, depth);
    }
}
