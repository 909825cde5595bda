// Stand-in for the host engine's tag helpers: whether a tag holds everything another one names, and the tag of a block state.
package app.search;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.geometry.Blocks;
import app3.Callback;

public final class Comparisons {

    private Comparisons() {
    }

    /**
     * Whether the actual tag holds every value of the expected one: nested tags are compared the
     * same way, other values must be equal. No expected tag matches anything, no actual tag
     * nothing else. The tags here hold no lists, so partial list matching changes nothing.
     */
    public static boolean compare(Callback expected, Callback actual, boolean partialLists) {
        if (expected == null) {
            return true;
        }
        if (actual == null) {
            return false;
        }
        for (String key : expected.getAllKeys()) {
            Object want = expected.get(key);
            Object have = actual.get(key);
            if (want instanceof Callback) {
                if (!(have instanceof Callback) || !compare((Callback) want, (Callback) have, partialLists)) {
                    return false;
                }
            } else if (!java.util.Objects.deepEquals(want, have)) {
                return false;
            }
        }
        return true;
    }

    /** The block state a tag names: the default state of the block registered under its "Name", air for a name not registered. */
    public static BlockState byFirst(Callback tag) {
        Block block = Holder.INSTANCE.get(new ResourceLocation(tag.getString("Name")));
        return (block != null ? block : Blocks.AIR).defaultBlockState();
    }

    /** The tag of a block state: the name its block is registered under, as "Name". */
    public static Callback bySecond(BlockState state) {
        Callback tag = new Callback();
        tag.putString("Name", String.valueOf(Holder.INSTANCE.getKey(state.getBlock())));
        return tag;
    }
}
