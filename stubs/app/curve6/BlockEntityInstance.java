// Stand-in for the host engine's banner block entity: the patterns on the banner, each with its colour.
package app.curve6;

import java.util.List;

import com.mojang.datafixers.util.Pair;

import app.curve3.BlockEntityBase;
import app.search2.StyleSource;
import app7.SegmentPart;
import block.BlockEntityType;

public class BlockEntityInstance extends BlockEntityBase {

    private final List<Pair<SegmentPart, StyleSource>> items;

    public BlockEntityInstance(BlockEntityType<?> type, List<Pair<SegmentPart, StyleSource>> items) {
        super(type);
        this.items = items;
    }

    /** The patterns, the base first. */
    public List<Pair<SegmentPart, StyleSource>> getItems() {
        return items;
    }
}
