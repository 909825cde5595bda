package app4;

import java.util.List;

import app.curve.fit.AbstractLayoutEngine;
import app.render3.LayoutMode2;
import app.search.BlockSetter;
import app2.Direction;

/**
 * A piece of a tunnel network: how deep in the network it lies, its box, the way it faces and the
 * network's layout mode, which the pieces it attaches take on.
 */
public abstract class BaseLayoutEngine extends AbstractLayoutEngine {

    public final LayoutMode2 mode;

    protected final int depth;

    protected final BlockSetter box;

    protected final Direction facing;

    protected BaseLayoutEngine(int depth, BlockSetter box, Direction facing, LayoutMode2 mode) {
        super(null);
        this.depth = depth;
        this.box = box;
        this.facing = facing;
        this.mode = mode;
    }

    @Override
    public BlockSetter getBounds() {
        return box;
    }

    public int getDepth() {
        return depth;
    }

    public Direction getFacing() {
        return facing;
    }

    /**
     * The box that starts at the block (x, y, z) and runs the length ahead along the facing, the
     * width across it (centred on the block) and the height up; null where it meets a piece of the
     * list.
     */
    protected static BlockSetter boxAhead(List<? extends AbstractLayoutEngine> pieces, int x, int y, int z,
            Direction facing, int width, int height, int length) {
        int half = width / 2;
        int endX = x + facing.getStepX() * (length - 1);
        int endZ = z + facing.getStepZ() * (length - 1);
        int acrossX = facing.getStepX() == 0 ? half : 0;
        int acrossZ = facing.getStepZ() == 0 ? half : 0;
        BlockSetter box = new BlockSetter(x - acrossX, y, z - acrossZ, endX + acrossX, y + height - 1, endZ + acrossZ);
        return AbstractLayoutEngine.findOverlapping(pieces, box) != null ? null : box;
    }
}
