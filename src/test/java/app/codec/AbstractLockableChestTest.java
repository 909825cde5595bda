package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve17.ComponentFont;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.BlockEntityBase;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.math.LootContainer;
import app.pathing.Container;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.render2.AbstractCurveFiller;
import app.text.ITextComponent;
import app.text.StringTextComponent;
import app.text.TranslationTextComponent;
import app3.Callback;
import block.BlockEntityType;

class AbstractLockableChestTest {

    private static final BlockEntityType<Box> TYPE =
        Holder.REGISTRY.register("locked_box_test", new BlockEntityType<>(Box::new, Set.of()));

    /** A one-slot box whose menu is a plain container. */
    private static final class Box extends AbstractLockableChest {
        private ItemStack slot = ItemStack.EMPTY;

        Box() {
            super(TYPE);
        }

        @Override
        public ITextComponent getDefaultName() {
            return new TranslationTextComponent("container.box");
        }

        @Override
        public Container createContainer(int id, ComponentFont inventory) {
            return new Container(this, id);
        }

        @Override public int getPageCount() { return 1; }
        @Override public boolean hasPages() { return !slot.isEmpty(); }
        @Override public ItemStack getPage(int index) { return slot; }
        @Override public ItemStack getPageRange(int index, int count) { return slot.split(count); }
        @Override public ItemStack removePageAt(int index) { ItemStack old = slot; slot = ItemStack.EMPTY; return old; }
        @Override public void setPage(int index, ItemStack stack) { slot = stack; }
        @Override public void attachToLevel() { }
        @Override public boolean containsPlayer(AbstractCurveFiller player) { return true; }
    }

    /** A box read back from a tag that holds the lock (when given) and the position. */
    private static Box locked(String key) {
        Callback tag = new Callback();
        tag.putInt("x", 1);
        tag.putInt("y", 2);
        tag.putInt("z", 3);
        if (key != null) {
            tag.putString("Lock", key);
        }
        Box box = new Box();
        box.load(null, tag);
        return box;
    }

    private static ItemStack named(String name) {
        ItemStack stack = new ItemStack(new Base("key"));
        stack.setName(name);
        return stack;
    }

    @Test
    void aLockedBoxRefusesAPlayerWithoutTheKeyAndTellsHim() {
        Box box = locked("k");
        AbstractCurveFiller player = new AbstractCurveFiller();
        assertNull(box.createContainer(1, player.font, player));
        TranslationTextComponent message = (TranslationTextComponent) player.getMessages().get(0);
        assertEquals("container.isLocked", message.getKey());
        assertEquals("container.box", ((TranslationTextComponent) message.getFormatArgs()[0]).getKey());
        assertSame(SoundEvent.LOCKED, player.getLastSound());

        player.setItemInHand(ActionResult.DEFAULT, named("k"));
        Container menu = box.createContainer(2, player.font, player);
        assertNotNull(menu);
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void aWrongKeyIsRefusedButAnUnlockedBoxOrAFullPlayerGetsIn() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setItemInHand(ActionResult.DEFAULT, named("j"));
        assertNull(locked("k").createContainer(1, player.font, player));
        assertNotNull(locked(null).createContainer(1, player.font, player));
        player.setFull(true);
        assertNotNull(locked("k").createContainer(1, player.font, player));
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void theCustomNameAndTheLockSurviveSaveAndLoad() {
        Box box = locked("k");
        assertEquals("container.box", ((TranslationTextComponent) box.resolveTextComponent()).getKey());
        assertNull(box.getFallbackComponent());
        box.setCustomName(new StringTextComponent("Box"));
        Callback saved = box.save(new Callback());

        Box read = new Box();
        read.load(null, saved);
        assertEquals("Box", read.getTextComponent().getUnformattedComponentText());
        assertEquals("k", saved.getString("Lock"));
        assertTrue(saved.contains("CustomName", 8));
        AbstractCurveFiller stranger = new AbstractCurveFiller();
        assertNull(read.createContainer(1, stranger.font, stranger));
        // the name goes out in the locked message
        assertEquals("Box", ((ITextComponent) ((TranslationTextComponent) stranger.getMessages().get(0))
            .getFormatArgs()[0]).getUnformattedComponentText());

        // a tag without a name leaves the name the box had
        read.load(null, locked(null).save(new Callback()));
        assertEquals("Box", read.getTextComponent().getUnformattedComponentText());
    }

    @Test
    void theRegisteredChestLaidInAWorldIsSavedAndReadBackByItsIdWithItsSlotsOrItsPendingLootTable() {
        Registration.registerAll();
        // a chest saved in an earlier run, read back before this run has made any chest
        Callback earlier = new Callback();
        earlier.putString("id", "chest");
        earlier.putString("LootTable", "game:monster_room");
        LootContainer pending = (LootContainer) BlockEntityBase.loadStatic(null, earlier);
        assertEquals(new ResourceLocation("monster_room"), pending.lootTable);

        World world = new World();
        PackedVec3i pos = new PackedVec3i(1, 64, 2);
        world.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        LootContainer chest = (LootContainer) world.getBlockEntity(pos);
        chest.setCustomName(new StringTextComponent("Loot"));
        ItemStack gems = new ItemStack(new Base("gem"), 5);
        chest.setInventorySlotContents(4, gems);

        LootContainer read = (LootContainer) BlockEntityBase.loadStatic(null, chest.save(new Callback()));
        assertSame(chest.getClass(), read.getClass());
        assertEquals(pos, read.getBlockPos());
        assertEquals("Loot", read.getTextComponent().getUnformattedComponentText());
        assertSame(gems.getItem(), read.getPage(4).getItem());
        assertEquals(5, read.getPage(4).getCount());
        assertTrue(read.getPage(3).isEmpty());

        // the loot table a world feature gives it is kept until the chest is opened
        LootContainer.fillWithLoot(world, new java.util.Random(3), pos, new ResourceLocation("monster_room"));
        Callback saved = chest.save(new Callback());
        read = (LootContainer) BlockEntityBase.loadStatic(null, saved);
        assertEquals(new ResourceLocation("monster_room"), read.lootTable);
        assertEquals(chest.lootTableSeed, read.lootTableSeed);
    }
}
