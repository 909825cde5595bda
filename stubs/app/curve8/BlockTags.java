// Stand-in for the host engine's block tags: named sets of blocks. A tag starts with the block of the same
// name (or the plural name's block) when the block list has one, but for SOLID, the blocks that may stand
// in a frame's opening, which starts empty, SUPPORTS, the blocks a pod hangs on, which holds wood, and SUPPORT, the blocks a
// knot hangs on, which holds the fence; blocks may be added to them.
package app.curve8;

import app.geometry.Blocks;
import app.search.Block;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class BlockTags {

    private static final Map<String, BlockTags> BY_NAME = new LinkedHashMap<>();

    public static final BlockTags CROPS = of("crops");
    public static final BlockTags FENCES = of("fences");
    public static final BlockTags HAZARDOUS = of("hazardous");
    public static final BlockTags LEAVES = of("leaves");
    public static final BlockTags SOLID = empty("solid");
    /** The blocks a fence-tie knot hangs on: the fences. */
    public static final BlockTags SUPPORT = of("support").add(Blocks.FENCE);
    /** The blocks a pod hangs on: wood. */
    public static final BlockTags SUPPORTS = of("supports").add(Blocks.WOOD);
    public static final BlockTags TARGET = of("target");
    public static final BlockTags WALLS = of("walls");

    private final String name;

    private final Set<Block> blocks = new LinkedHashSet<>();

    private BlockTags(String name) {
        this.name = name;
    }

    /** The tag of that name, made on first use. */
    public static synchronized BlockTags of(String name) {
        BlockTags tag = BY_NAME.get(name);
        if (tag == null) {
            tag = new BlockTags(name);
            Block same = Blocks.byName(name);
            if (same == null && name.endsWith("s")) {
                same = Blocks.byName(name.substring(0, name.length() - 1));
            }
            if (same != null) {
                tag.blocks.add(same);
            }
            BY_NAME.put(name, tag);
        }
        return tag;
    }

    /** A tag of that name that starts with no blocks. */
    private static synchronized BlockTags empty(String name) {
        BlockTags tag = new BlockTags(name);
        BY_NAME.put(name, tag);
        return tag;
    }

    public BlockTags add(Block... added) {
        Collections.addAll(blocks, added);
        return this;
    }

    public boolean contains(Block block) {
        return blocks.contains(block);
    }

    @Override
    public String toString() {
        return "#" + name;
    }
}
