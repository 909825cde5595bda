package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.audio.resample.PathNavigation;
import app.curve.Holder;
import app.curve2.SegmentScanner;
import app.curve20.Registration;
import app.curve20.World;
import app.curve13.PathingMob;
import app.curve3.ParticleSpawner;
import app.curve3.Measurable;
import app.curve6.Anchor2;
import app.curve7.Level5;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app.pathing.PageCache;
import app2.Direction;

/** The dispense behaviour base, through the tree's behaviour that feeds containers. */
class AbstractToggleRendererTest {

    private final World world = new World();

    private final BlockPos pos = new BlockPos(1, 65, 1);

    private final Measurable source = new Measurable(world, pos, Blocks.STONE.defaultBlockState());

    private int lastEvent() {
        World.Event event = world.events.get(world.events.size() - 1);
        assertEquals("level", event.kind);
        assertEquals(pos, event.pos);
        return event.value;
    }

    private static SegmentScanner registered() {
        Registration.registerAll();
        return (SegmentScanner) Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("segment_scanner"));
    }

    @Test
    void theArmourBehaviourDropsOneItemBeforeAPackAnimalThatWearsNoArmour() {
        SegmentScanner behaviour = registered();
        Level5 level = new Level5();
        BlockPos dispenser = new BlockPos(1, 65, 1);
        Measurable facingNorth = new Measurable(level, dispenser,
            Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH));
        PathNavigation animal = (PathNavigation) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
        animal.setPosition(1.5, 65.0, 0.5);
        level.addFreshEntity(animal);
        ItemStack armour = new ItemStack(new Base("armour"), 2);
        assertSame(armour, behaviour.populate(facingNorth, armour));
        assertEquals(1, armour.getCount());
        assertEquals(1, level.getAllEntities().stream().filter(app.audio.resample.ItemEntity.class::isInstance).count());
    }

    @Test
    void aBehaviourThatFailedPlaysTheFailEventAndOneThatWorkedTheDispenseEvent() {
        AbstractToggleRenderer behaviour = registered();
        assertTrue(behaviour.isEnabled());
        behaviour.setEnabled(false);
        behaviour.configure(source);
        assertEquals(1001, lastEvent());
        behaviour.setToggled(true);
        behaviour.configure(source);
        assertEquals(1000, lastEvent());
    }

    @Test
    void theRegisteredBehavioursEachDoTheirOwnWhenTheDispenserFires() {
        registered();
        world.getChunk(0, 0);
        Measurable north = new Measurable(world, pos, Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH));
        PackedVec3i front = new PackedVec3i(1, 65, 0);

        ItemStack dirt = new ItemStack(Blocks.DIRT, 5);
        behaviour("text_layouter").generate(north, dirt);
        assertSame(Blocks.DEFAULT, world.getBlockState(front).getBlock());
        assertEquals(4, dirt.getCount());

        world.setBlock(front, Blocks.AIR.defaultBlockState(), 3);
        behaviour("curve_subdivider").generate(north, new ItemStack(Blocks.GRAVEL));
        assertSame(Blocks.GRAVEL, world.getBlockState(front).getBlock());

        world.setBlock(front, Blocks.TARGET_BLOCK.defaultBlockState().with(PathingMob.dataKey, 2), 3);
        assertEquals(4, behaviour("quick_sorter").generate(north, new ItemStack(Blocks.GRAVEL, 5)).getCount());

        world.setBlock(front, Blocks.AIR.defaultBlockState(), 3);
        behaviour("curve3_layout_engine").generate(north, new ItemStack(new Base("flint_and_steel")));
        assertSame(Blocks.FIRE, world.getBlockState(front).getBlock());

        Creature creature = new Creature(new EntityType<>("creature", null, 0.6F, 1.8F), world);
        creature.setPosition(1.5, 65.0, 0.5);
        world.addFreshEntity(creature);
        behaviour("range_searcher2").generate(north, new ItemStack(new Base("chestplate"), 2));
        assertEquals(1, creature.getPathMalus(Anchor2.BODY).getCount());
    }

    private static ParticleSpawner behaviour(String name) {
        return Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation(name));
    }
}
