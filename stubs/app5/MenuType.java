// Stand-in for the host engine's block entity type, as app.math.LootContainer names it.
package app5;

import java.util.Set;
import java.util.function.Supplier;

import app.curve3.BlockEntityBase;
import app.search.Block;
import block.BlockEntityType;

public class MenuType<T extends BlockEntityBase> extends BlockEntityType<T> {

    public MenuType(Supplier<? extends T> factory, Set<Block> validBlocks) {
        super(factory, validBlocks);
    }
}
