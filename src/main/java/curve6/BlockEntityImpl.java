package curve6;

import java.util.Collections;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.curve3.BlockEntityBase;
import app.search2.StyleSource;
import block.BlockEntityType;

/**
 * The block entity of a coloured block: the colour it shares with its block, and the item the block
 * was placed with, which picking the block gives back.
 */
public class BlockEntityImpl extends BlockEntityBase {

    public static final BlockEntityType<BlockEntityImpl> TYPE =
        new BlockEntityType<>(() -> new BlockEntityImpl(StyleSource.WHITE), Collections.emptySet());

    private final StyleSource style;

    private Base item;

    public BlockEntityImpl(StyleSource style) {
        super(TYPE);
        this.style = style;
    }

    public StyleSource getStyle() {
        return style;
    }

    public void setItem(Base item) {
        this.item = item;
    }

    /** The item the block was placed with, else the block's own item. */
    public ItemStack resolve(BlockState state) {
        return item != null ? new ItemStack(item) : new ItemStack(state.getBlock());
    }
}
