// Stand-in for the host engine's block entity type: makes the block entities of one kind and names the blocks that may hold them.
package block;

import java.util.Set;
import java.util.function.Supplier;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve3.BlockEntityBase;
import app.search.Block;

public class BlockEntityType<T extends BlockEntityBase> {

    private final Supplier<? extends T> factory;

    private final Set<Block> validBlocks;

    /** The type of the blocks given; the data fixer's type that the host also takes is not kept. */
    public BlockEntityType(Supplier<? extends T> factory, Set<Block> validBlocks, Object dataType) {
        this(factory, validBlocks);
    }

    public BlockEntityType(Supplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    /** A new block entity of this type. */
    public T create() {
        return factory.get();
    }

    public boolean isValid(Block block) {
        return validBlocks.contains(block);
    }

    public boolean isValid(BlockState state) {
        return isValid(state.getBlock());
    }

    /** The name the type is registered under in the block entity type registry, or null. */
    public static ResourceLocation getKey(BlockEntityType<?> type) {
        return Holder.REGISTRY.getKey(type);
    }
}
