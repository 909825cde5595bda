// Stand-in for the host engine's chest block: a chest alone or one half of a double chest, and what
// hands its block entity, with the other half's where there is one, to a combiner; and the chest's
// block entity, whose lid opens, whose slots a loot table may fill and a comparator reads.
package app.render3;

import aac.spectrum.BlockState;
import app.audio.resample2.RenderCallback;
import app.codec2.BlockEntityMarker;
import app.curve20.World;
import app.curve3.BlockEntityBase;
import app.curve8.Visibility2;
import app.curve9.ConnectingBlock;
import app.geom.TextStyle;
import app.geometry.RenderTypes;
import app.pathing.PackedVec3i;
import app.search.Block;
import app2.Direction;

public class ChestBlock extends Block {

    public ChestBlock(TextStyle settings) {
        super(settings);
    }

    /** Its block entity holds the chest's slots, which a loot table may fill and a comparator reads. */
    @Override
    public BlockEntityBase newBlockEntity(app.render2.SpatialIndex level) {
        return new Lid();
    }

    /** A reader of its contents (a comparator) gets the signal of what the chest holds. */
    @Override
    public boolean canStack(BlockState state) {
        return true;
    }

    @Override
    public int getAnalogOutputSignal(BlockState state, World world, PackedVec3i pos) {
        return app.pathing.Container.signalOf(world.getBlockEntity(pos));
    }

    /**
     * The block entities of the chest at pos: its own, and, for a half of a double chest, the other
     * half's beside it (to the right of the way a left half faces, to the left for a right half). The
     * stand-in models no blocked lids, so ignoreBlocked changes nothing.
     */
    @SuppressWarnings("unchecked")
    public <S extends BlockEntityBase> RenderCallback<S> createCallback(BlockState state, World level, PackedVec3i pos,
            boolean ignoreBlocked) {
        S own = (S) level.getBlockEntity(pos);
        Visibility2 type = state.hasProperty(ConnectingBlock.visibilityProperty)
            ? state.getValue(ConnectingBlock.visibilityProperty) : Visibility2.HIDDEN;
        S other = null;
        if (type != Visibility2.HIDDEN) {
            Direction facing = state.getValue(ConnectingBlock.facing);
            other = (S) level.getBlockEntity(pos.offset(type == Visibility2.LEFT ? facing.getClockWise()
                : facing.getCounterClockWise()));
        }
        S second = other;
        return new RenderCallback<S>() {
            @Override
            public <T> T function(RenderTypes<S, T> combiner) {
                if (own == null) {
                    return combiner.identityFunction();
                }
                return second == null ? combiner.identity(own) : combiner.combine(own, second);
            }
        };
    }

    /** A chest's block entity: its 27 slots, which a loot table may fill, and how far its lid is open, set each tick. */
    public static class Lid extends app.math.LootContainer implements BlockEntityMarker {

        /** The chest's block entity type, which a saved chest names (registered under the chest's name by registerAll). */
        public static final app5.MenuType<Lid> TYPE =
            new app5.MenuType<>(Lid::new, java.util.Set.of(app.geometry.Blocks.CHEST, app.geometry.Blocks.BASE));

        private app.curve17.ItemList<ai.patrol.ItemStack> items = app.curve17.ItemList.filled(27, ai.patrol.ItemStack.EMPTY);

        private float progress;

        private float previous;

        public Lid() {
            super(TYPE);
        }

        /** Saved with its pending loot table, or, with none pending, the stacks of its slots (each with its slot). */
        @Override
        public app3.Callback save(app3.Callback tag) {
            super.save(tag);
            if (!saveLootTable(tag)) {
                app.sampling.EmptyElement slots = new app.sampling.EmptyElement();
                for (int i = 0; i < items.size(); i++) {
                    if (!items.get(i).isEmpty()) {
                        app3.Callback slot = items.get(i).write(new app3.Callback());
                        slot.putInt("Slot", i);
                        slots.add(slot);
                    }
                }
                tag.putList("Items", slots);
            }
            return tag;
        }

        /** Read back as saved: its loot table, or else its slots. */
        @Override
        public void load(BlockState state, app3.Callback tag) {
            super.load(state, tag);
            setItems(app.curve17.ItemList.filled(27, ai.patrol.ItemStack.EMPTY));
            if (!loadLootTable(tag)) {
                app.sampling.EmptyElement slots = tag.getList("Items", app3.Callback.COMPOUND);
                for (int i = 0; i < slots.size(); i++) {
                    app3.Callback slot = slots.get(i);
                    items.set(slot.getInt("Slot"), ai.patrol.ItemStack.read(slot));
                }
            }
        }

        /** The lid's opening this tick; the last tick's is kept to draw between the two. */
        public void setProgress(float progress) {
            this.previous = this.progress;
            this.progress = progress;
        }

        @Override
        public float getProgress(float partialTicks) {
            return previous + (progress - previous) * partialTicks;
        }

        @Override public app.curve17.ItemList<ai.patrol.ItemStack> getItems() { return items; }
        @Override public void setItems(app.curve17.ItemList<ai.patrol.ItemStack> items) { this.items = items; }
        @Override public int getPageCount() { return items.size(); }
        @Override public void setPage(int index, ai.patrol.ItemStack stack) { setInventorySlotContents(index, stack); }
        @Override public boolean containsPlayer(app.render2.AbstractCurveFiller player) { return unused(player); }
        @Override public app.text.ITextComponent getDefaultName() { return new app.text.TranslationTextComponent("container.chest"); }
        @Override public app.pathing.Container createContainer(int id, app.curve17.ComponentFont inventory) { return new app.pathing.Container(this, id); }
    }
}
