// Stand-in for the host engine's loot container block entity: a container that fills itself from a loot table, with a seed, when first opened.
package world.spectrum;

import aac.spectrum.ResourceLocation;
import app.curve3.BlockEntityBase;
import block.BlockEntityType;

public class TickableBlockEntity extends BlockEntityBase {

    private ResourceLocation lootTable;

    private long lootTableSeed;

    public TickableBlockEntity(BlockEntityType<?> type) {
        super(type);
    }

    public void setLootTable(ResourceLocation lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }
}
