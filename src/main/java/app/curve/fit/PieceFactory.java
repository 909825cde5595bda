package app.curve.fit;

import java.util.List;
import java.util.Random;
import java.util.function.Function;

import app.curve19.AbstractDoor;
import app.geom.BoundingBox;
import app.search.BlockSetter;
import app2.Direction;
import app4.Behaviors;

/**
 * The piece that aac.spectrum.VillagePieceRegistry falls back on when no weighted piece fits: its
 * box runs ahead from its position along the facing over the blocks no piece holds (four at the
 * most), and it places nothing of its own. {@link #place} makes the one-position pieces of the
 * table.
 */
public class PieceFactory extends AbstractDoor {

    public PieceFactory(int depth, BoundingBox box, Direction facing) {
        super(Behaviors.DEFAULT, depth);
        this.bounds = new BlockSetter((int) box.minX, (int) box.minY, (int) box.minZ, (int) box.maxX - 1,
                (int) box.maxY - 1, (int) box.maxZ - 1);
        setMode(facing);
    }

    /** The box of the free blocks ahead of (x, y, z) along the facing, or null where the first is held. */
    public static BoundingBox create(List<AbstractLayoutEngine> pieces, Random random, int x, int y, int z,
            Direction facing) {
        int length = 0;
        while (length < 4 && place(pieces, x + facing.getStepX() * length, y, z + facing.getStepZ() * length, facing,
                box -> box) != null) {
            length++;
        }
        int endX = x + facing.getStepX() * (length - 1);
        int endZ = z + facing.getStepZ() * (length - 1);
        return length == 0 ? null
                : new BoundingBox(Math.min(x, endX), y, Math.min(z, endZ), Math.max(x, endX) + 1, y + 1, Math.max(z, endZ) + 1);
    }

    /** What make builds on the box of the one position (x, y, z), or null where a piece of the list holds it. */
    public static <T> T place(List<AbstractLayoutEngine> pieces, int x, int y, int z, Direction facing,
            Function<BlockSetter, T> make) {
        BlockSetter box = BlockSetter.create(x, y, z, 0, 0, 0, 1, 1, 1, facing);
        return AbstractLayoutEngine.findOverlapping(pieces, box) == null ? make.apply(box) : null;
    }
}
