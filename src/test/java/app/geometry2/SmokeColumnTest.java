package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve14.CustomBlock;
import app.curve16.SlotKind;
import app.curve20.ClientState;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.Context2;
import app2.Direction;
import app4.Axis2;
import app4.BaseFeature;

class SmokeColumnTest {

    private static <T> T registered(String name) {
        Registration.registerAll();
        @SuppressWarnings("unchecked")
        T block = (T) Holder.INSTANCE.get(new ResourceLocation(name));
        return block;
    }

    private final Context2 level = new Context2();

    private final BlockPos base = new BlockPos(0, 64, 0);

    /** Water sources above the base, up to y. */
    private void waterAbove(int top) {
        for (int y = base.getY() + 1; y <= top; y++) {
            level.setBlockState(new BlockPos(0, y, 0), Blocks.WATER.defaultBlockState());
        }
    }

    /** The registered source at the base, water above it up to top, and the source's random tick. */
    private void sourceTicked(int top) {
        CustomBlock source = registered("custom_block");
        level.setBlockState(base, source.defaultState());
        waterAbove(top);
        source.randomTick(level.getBlockState(base), level, base, new Random(1));
    }

    @Test
    void theSourceStartsAColumnThatGrowsUpwardWithItsFlag() {
        sourceTicked(67);
        assertSame(registered("smoke_effect_entity"), level.getBlockState(base.above()).getBlock());
        // each smoke block placed grows the column one block up through its placement hook, to the water's top
        for (int y = 65; y <= 67; y++) {
            BlockState state = level.getBlockState(new BlockPos(0, y, 0));
            assertTrue(state.is(Blocks.SMOKE), "smoke at " + y);
            assertFalse(state.get(SmokeEffectEntity.VISIBLE_KEY));
        }
        assertFalse(level.getBlockState(new BlockPos(0, 68, 0)).is(Blocks.SMOKE));
        // with water put above, the top smoke block's scheduled tick, as the host runs it, grows it one more
        level.setBlockState(new BlockPos(0, 68, 0), Blocks.WATER.defaultBlockState());
        PackedVec3i top = new PackedVec3i(0, 67, 0);
        level.getBlockState(top).tick(level, top, new Random(1));
        assertTrue(level.getBlockState(new BlockPos(0, 68, 0)).is(Blocks.SMOKE));
    }

    @Test
    void aPlacedSmokeBlockGrowsTheColumnWithItsOwnFlagAndPushesAnEntityInsideTheWayTheFlagSays() {
        sourceTicked(66);
        PackedVec3i first = base.above();
        BlockState placed = level.getBlockState(first);
        // the host's placement hook of the placed block
        placed.getBlock().onPlace(placed, level, first, Blocks.EMPTY.defaultState(), false);
        BlockState second = level.getBlockState(first.above());
        assertTrue(second.is(Blocks.SMOKE));
        assertFalse(second.get(SmokeEffectEntity.VISIBLE_KEY));

        // the host's call for an entity inside each placed block: below the top and at the top (air above)
        Entity inside = new Entity();
        placed.getBlock().entityInside(placed, level, first, inside);
        assertTrue(inside.getVelocity().y > 0.0);
        double below = inside.getVelocity().y;
        second.getBlock().entityInside(second, level, first.above(), inside);
        assertTrue(inside.getVelocity().y > below);
        inside.setVelocity(0.0, 0.0, 0.0);
        BlockState down = second.with(SmokeEffectEntity.VISIBLE_KEY, true);
        down.getBlock().entityInside(down, level, first.above(), inside);
        assertTrue(inside.getVelocity().y < 0.0);
    }

    @Test
    void noSmokeGrowsWhereThereIsNoWaterSource() {
        sourceTicked(base.getY());
        assertTrue(level.getBlockState(base.above()).is(Blocks.EMPTY));
    }

    @Test
    void theSourceCollidesBelowItsTopAndAsksForATickWhenPlacedAndUnderWater() {
        CustomBlock source = registered("custom_block");
        PackedVec3i placed = new PackedVec3i(base);
        PackedVec3i underWater = placed.east();
        level.setBlockState(placed, source.defaultState());
        level.setBlockState(underWater, source.defaultState());
        BlockState state = level.getBlockState(placed);
        assertEquals(14.0 / 16, state.getCollisionShape(level, placed).max(Axis2.Y), 1e-9);
        assertEquals(1.0, state.getShape(level, placed).max(Axis2.Y), 1e-9);

        // the host's placing asked for a tick at each placed block; once the ticks are due and run, fire set above
        // through the world asks for none, water does
        assertTrue(level.getEntities().test(placed, source));
        for (int tick = 0; tick < 20; tick++) {
            level.tick();
        }
        assertTrue(level.getEntities().verify(underWater, source));
        level.setBlockState(underWater.above(), Blocks.FIRE.defaultState());
        assertFalse(level.getEntities().test(underWater, source));
        level.setBlockState(underWater.above(), Blocks.WATER.defaultBlockState());
        assertTrue(level.getEntities().test(underWater, source));
    }

    @Test
    void aSmokeBlockStaysOverItsSourceAndGoesToWaterWithoutItAndAsksForATickWhenTheCellAboveCanHoldSmoke() {
        sourceTicked(65);
        level.setBlockState(new BlockPos(0, 66, 0), Blocks.WATER.defaultBlockState());
        PackedVec3i first = base.above();
        BlockState smoke = level.getBlockState(first);
        assertTrue(smoke.getShape(level, first).isEmpty());
        // the host's shape update of the smoke block, from the water set above it, asked for a tick; then from below
        assertTrue(level.getEntities().test(first, smoke.getBlock()));
        assertTrue(smoke.getBlock().updateShape(smoke, Direction.DOWN, level.getBlockState(base), level, first, base).is(Blocks.SMOKE));
        assertFalse(level.getBlockState(first).get(SmokeEffectEntity.VISIBLE_KEY));
        // its source set to stone, the host's shape update turns it to water
        level.setBlockState(base, Blocks.STONE.defaultState());
        assertTrue(level.getBlockState(first).is(Blocks.WATER));
    }

    @Test
    void aRegisteredMobWalkingIntoTheColumnsTopIsPushedAndTheTopSendsItsParticlesFromTheStartsWorldOnly() {
        ClientState.main(new String[] {"1"});
        // the start's world (the server's), then the client's, which sends none
        World[] worlds = {ClientState.get().getWorld(), new transform.AffineTransform2()};
        for (int i = 0; i < worlds.length; i++) {
            World world = worlds[i];
            world.setBlockState(base, SmokeColumnTest.<SmokeEffectEntity>registered("smoke_effect_entity").defaultState());
            Entity mob = (Entity) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
            mob.setPosition(0.5, base.getY(), 0.5);
            world.addEntity(mob);
            world.events.clear();

            mob.tick();
            assertTrue(mob.getVelocity().y < 0.0);
            assertEquals(i == 0 ? 2 : 0, world.events.stream().filter(event -> event.subject == ParticleType.FLAME).count());
        }
    }

    @Test
    void theRegisteredBiomeSpawnsEightKindsOfMonster() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("chart_panel"));
        assertTrue(biome instanceof ChartPanel);
        assertEquals(8, biome.getSpawns(SlotKind.MONSTER).size());
    }

    @Test
    void aSmokeBlockHoldsWaterAndABucketScoopsWaterOutLeavingAir() {
        SmokeEffectEntity smoke = registered("smoke_effect_entity");
        level.setBlockState(base, smoke.defaultState());
        assertSame(app4.Axis.WATER, level.boundsOf(base).getAxis());
        assertSame(app4.Axis.WATER, smoke.drain(level, new PackedVec3i(base), level.getBlockState(base)));
        assertTrue(level.getBlockState(base).isAir());
    }
}
