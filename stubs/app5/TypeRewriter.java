// Stand-in for the host engine's block entity type, under the name its builder imports: the block entity type (block.BlockEntityType) made from a factory, its blocks and the data fixer's type.
package app5;

import java.util.Set;
import java.util.function.Supplier;

import app.curve3.BlockEntityBase;
import app.search.Block;
import block.BlockEntityType;
import com.mojang.datafixers.types.Type;

public class TypeRewriter<T extends BlockEntityBase> extends BlockEntityType<T> {

    public TypeRewriter(Supplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataType) {
        super(factory, validBlocks, dataType);
    }
}
