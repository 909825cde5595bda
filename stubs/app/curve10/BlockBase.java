// Stand-in for the host engine's hook block that a string runs between: it faces along its string and is
// told when a block of the string on its line changes; it keeps what it was told, in order.
package app.curve10;

import java.util.ArrayList;
import java.util.List;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.geom.Properties;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app.search.Block;
import app2.Direction;
import app2.Property;

public class BlockBase extends Block {

    /** The side the hook faces, where its string runs. */
    public static final Property<Direction> FACING = PageCache.DIRECTION;

    /** What a hook was told: its position, how far along the line the string block was, and that block's state. */
    public static final class Told {

        public final PackedVec3i pos;

        public final int distance;

        public final BlockState string;

        Told(PackedVec3i pos, int distance, BlockState string) {
            this.pos = pos;
            this.distance = distance;
            this.string = string;
        }
    }

    private final List<Told> told = new ArrayList<>();

    public BlockBase(Properties properties) {
        super(properties);
    }

    /** The hook at pos is told that the string block at the distance along its line is now in the given state. */
    public void neighborChanged(World level, PackedVec3i pos, BlockState state, boolean moved, boolean notify,
        int distance, BlockState string) {
        told.add(new Told(pos, distance, string));
    }

    public List<Told> getTold() {
        return told;
    }
}
