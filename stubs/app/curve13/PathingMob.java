// Stand-in for the host engine's block that a dispenser feeds one item at a time (app.curve11.QuickSorter): the data value its state holds, full at 4, and the sound it plays when fed.
package app.curve13;

import aac.spectrum.BlockState;
import app.curve.DrawContext;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app2.Property;

public final class PathingMob {

    public static final Property<Integer> dataKey = Property.ofInts("data", 0, 4);

    public static final DrawContext USE_SOUND = new DrawContext("use");

    private PathingMob() {
    }

    /** Feeds the block in the state at the position one item: its data value rises by one, and it plays its use sound there. */
    public static void playUseSound(World world, PackedVec3i pos, BlockState state) {
        world.setBlock(pos, state.with(dataKey, state.get(dataKey) + 1), 3);
        world.playSound(null, pos, USE_SOUND, null, 1.0F, 1.0F);
    }
}
