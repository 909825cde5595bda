package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import ai.patrol.ItemStack;
import app.codec2.FeatureConfig;
import app.curve.Holder;
import app.curve.Options;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.render2.AbstractCurveFiller;
import app.math.Interpolator;
import app.pathing.PackedVec3i;
import app.sampling.Validator;
import app.search2.EntityType;
import app4.BaseFeature;
import app6.ChunkAccess;
import app6.geometry2.Limit;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

/** The biome registered by the start, and the spawn state the natural spawner asks. */
class ContentTest {

    @Test
    void theBiomeIsRegisteredWithFifteenSpawnEntriesInFourCategories() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("render3_main_panel"));
        assertTrue(biome instanceof MainPanel);
        assertEquals(2, biome.getSpawns(SlotKind.SLOT_A).size());
        assertEquals(3, biome.getSpawns(SlotKind.SLOT_B).size());
        assertEquals(1, biome.getSpawns(SlotKind.SLOT_C).size());
        assertEquals(9, biome.getSpawns(SlotKind.SLOT_D).size());
        assertEquals(25, biome.getSpawns(SlotKind.SLOT_B).get(2).weight);
    }

    @Test
    void theNaturalSpawnerFillsEachCategoryOfTheBiomeToItsQuota() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("render3_main_panel"));
        World world = new World();
        ChunkAccess chunk = new ChunkAccess(0, 0);
        WeightedSampler state = new WeightedSampler(289, new Object2IntOpenHashMap<>(), new Interpolator(), new Options());
        Random random = new Random(5);
        for (SlotKind kind : List.of(SlotKind.SLOT_A, SlotKind.SLOT_B, SlotKind.SLOT_C, SlotKind.SLOT_D)) {
            List<BoxDefinition> spawns = biome.getSpawns(kind);
            // as the host's spawner does: while the category has room, one of its entries spawns
            for (int tries = 0; tries < 1000 && WeightedSampler.hasRoom(state, kind); tries++) {
                EntityType<?> type = spawns.get(random.nextInt(spawns.size())).type;
                PackedVec3i pos = new PackedVec3i(random.nextInt(16), 64, random.nextInt(16));
                if (WeightedSampler.tryAccept(state, type, pos, chunk)) {
                    WeightedSampler.addItem(state, (app.path.World) type.spawn(world, null, null, null, pos, null, false, false), chunk);
                }
            }
            assertEquals(289 * kind.weight() / Validator.bucketSize(), state.getCounts().getInt(kind), kind::toString);
        }
    }

    @Test
    void aTypeWithASpawnCostIsRefusedWhereTheChargeAroundIsTooHigh() {
        EntityType<?> type = new EntityType<>("render3_charged", null, 0.6F, 0.6F);
        Validator.setLimit(type, new Limit(0.5, 1.0));
        Interpolator field = new Interpolator();
        WeightedSampler state = new WeightedSampler(289, new Object2IntOpenHashMap<>(), field, new Options());
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        ChunkAccess chunk = new ChunkAccess(0, 0);
        assertTrue(WeightedSampler.tryAccept(state, type, pos, chunk));
        field.record(new PackedVec3i(1, 64, 0), 1.0);
        assertFalse(WeightedSampler.tryAccept(state, type, pos, chunk));
        EntityType<?> free = new EntityType<>("render3_free", null, 0.6F, 0.6F);
        assertTrue(WeightedSampler.tryAccept(state, free, pos, chunk));
    }

    @Test
    void theVineFeatureHangsBlocksOnAWallBesideTheAirItTries() {
        Registration.registerAll();
        World world = new World();
        for (int y = 64; y < 256; y++) {
            for (int z = -3; z <= 3; z++) {
                world.setBlock(new PackedVec3i(0, y, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        assertTrue(((ScatterFeature) Feature.REGISTRY.get("render3_scatter_feature")).place(world, new World2(), new ChunkGenerator(0, 256, 63),
            new Random(3), new PackedVec3i(0, 64, 0), new FeatureConfig()));
        int hung = 0;
        for (int y = 64; y < 256; y++) {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    if (world.getBlockState(new PackedVec3i(x, y, z)).is(Blocks.PANE)) {
                        assertEquals(1, Math.abs(x), "only beside the wall");
                        assertSame(Holder.INSTANCE.get(new ResourceLocation("pane_block")), world.getBlockState(new PackedVec3i(x, y, z)).getBlock());
                        hung++;
                    }
                }
            }
        }
        assertTrue(hung > 0);
    }

    @Test
    void theChestMenuTypeBuildsAThreeRowMenuWhoseShiftClickMovesAStackToThePlayer() {
        Registration.registerAll();
        AbstractCurveFiller player = new AbstractCurveFiller();
        InventoryContainer menu = (InventoryContainer) Holder.MENUS.get(new ResourceLocation("render3_inventory_container"))
            .apply(1, player.font);
        menu.getSlot(0).setItem(new ItemStack(Blocks.STONE, 5));
        assertEquals(5, menu.transferStackInSlot(player, 0).getCount());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertEquals(5, menu.getSlot(menu.slots.size() - 1).getItem().getCount());
    }
}
