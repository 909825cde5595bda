package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search.Block;
import app.search2.Context2;
import app.search2.DamageSource;
import app.search2.EntityType;
import app2.Direction;

/** The tilled soil block, registered, as the host ticks it at random. */
class DecorBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(2, 64, 2);

    @Test
    void withoutWaterItDriesAStepATickAndDryTurnsToDirtUnlessACropStandsOnItAndWaterNearbyWetsIt() {
        Registration.registerAll();
        DecorBlock block = (DecorBlock) Holder.INSTANCE.get(new ResourceLocation("decor_block"));
        Context2 level = new Context2();
        BlockState moist = block.defaultState().with(DecorBlock.AGE, 1);
        level.setBlock(POS, moist, 3);
        assertTrue(block.isRandomlyTicking(moist));

        block.randomTick(moist, level, POS, new Random(1));
        BlockState dry = level.getBlockState(POS);
        assertEquals(0, (Integer) dry.getValue(DecorBlock.AGE));
        level.setBlock(POS.above(), Holder.INSTANCE.get(new ResourceLocation("crop_block")).defaultState(), 3);
        block.randomTick(dry, level, POS, new Random(1));
        assertSame(dry, level.getBlockState(POS));
        level.setBlock(POS.above(), Blocks.AIR.defaultState(), 3);
        block.randomTick(dry, level, POS, new Random(1));
        assertSame(Blocks.DIRT, level.getBlockState(POS).getBlock());

        level.setBlock(POS, dry, 3);
        level.setBlock(POS.offset(2, 0, 0), Blocks.WATER.defaultState(), 3);
        block.randomTick(dry, level, POS, new Random(1));
        assertEquals(7, (Integer) level.getBlockState(POS).getValue(DecorBlock.AGE));
    }

    @Test
    void aRegisteredMobLandingHardOnItOnANewWorldTramplesIt() {
        Registration.registerAll();
        DecorBlock block = (DecorBlock) Holder.INSTANCE.get(new ResourceLocation("decor_block"));
        Context2 level = new Context2();
        level.setBlock(POS, block.defaultState(), 3);
        EntityType<?> type = Holder.Registry.get(new ResourceLocation("pathfinding_mob"));
        Entity mob = (Entity) type.create(level);

        block.updateEntityAfterFallOn(level, POS, mob, 2.0F);
        assertSame(Blocks.DIRT, level.getBlockState(POS).getBlock());
    }

    @Test
    void aRegisteredMobDroppedOntoItStopsOnItsTopAndFromSixBlocksUpTramplesItWhenItsOwnTicksLandIt() {
        Registration.registerAll();
        DecorBlock block = (DecorBlock) Holder.INSTANCE.get(new ResourceLocation("decor_block"));
        Context2 level = new Context2();
        level.setBlock(POS, block.defaultState(), 3);
        for (double height : new double[] {1.0, 6.0}) {
            Entity mob = (Entity) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(level);
            mob.setPosition(POS.getX() + 0.5, POS.getY() + height, POS.getZ() + 0.5);
            level.addEntity(mob);
            mob.getRandom().setSeed(1L);
            // at 2 a tick the one-block drop moves 1/16, which counts as the fall, not the 2
            mob.setVelocity(0.0, height == 1.0 ? -2.0 : -1.0, 0.0);

            for (int tick = 0; tick < 20 && !mob.isOnGround(); tick++) {
                mob.tick();
            }
            assertTrue(mob.isOnGround());
            assertEquals(0.0F, mob.fallDistance);
            if (height == 1.0) {
                // from one block up it stops on the soil's top, which stays
                assertEquals(POS.getY() + 15.0 / 16, mob.getY(), 1e-9);
                assertEquals(0.0, mob.getVelocity().y);
                assertSame(block, level.getBlockState(POS).getBlock());
            } else {
                // landed on the soil's top (15/16), it is lifted onto the dirt's
                assertSame(Blocks.DIRT, level.getBlockState(POS).getBlock());
                assertEquals(POS.getY() + 1.0, mob.getY(), 1e-9);
            }
            // and may move on along it
            double x = mob.getX();
            mob.move(DamageSource.SELF_MOVE, new Vec3(0.2, 0.0, 0.0));
            assertEquals(x + 0.2, mob.getX(), 1e-9);
        }
    }

    @Test
    void aRegisteredMobOverSeveralSoilsFallsPastAnOpenTrapdoorBesideItsBoxAndTramplesTheSoilUnderItsMiddle() {
        Registration.registerAll();
        DecorBlock block = (DecorBlock) Holder.INSTANCE.get(new ResourceLocation("decor_block"));
        Block trapdoor = (Block) Holder.INSTANCE.get(new ResourceLocation("curve14_fence_block"));
        Context2 level = new Context2();
        for (PackedVec3i pos : BlockPos.boxBetween(-1, 64, 0, 0, 64, 1)) {
            level.setBlock(pos, block.defaultState(), 3);
        }
        // open, its box stands at z 1.8125 to 2, off the mob's box (z 0.84 to 1.44) though in its middle's column
        level.setBlock(new PackedVec3i(0, 65, 1), trapdoor.defaultState().with(app.curve14.FenceBlock.NORTH, true), 3);
        Entity mob = (Entity) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(level);
        mob.setPosition(0.11, 70.0, 1.14);
        level.addEntity(mob);
        mob.getRandom().setSeed(1L);
        mob.setVelocity(0.0, -1.0, 0.0);

        for (int tick = 0; tick < 10; tick++) {
            mob.tick();
        }
        // lifted onto the dirt's top; only the soil under its middle (0, 1) is trampled
        assertEquals(65.0, mob.getY(), 1e-9);
        for (PackedVec3i pos : BlockPos.boxBetween(-1, 64, 0, 0, 64, 1)) {
            assertSame(pos.getX() == 0 && pos.getZ() == 1 ? Blocks.DIRT : block, level.getBlockState(pos).getBlock(), pos.toString());
        }
    }

    @Test
    void aSolidBlockSetOnItTurnsItToDirtOnTheTickItsShapeUpdateAsksFor() {
        Registration.registerAll();
        DecorBlock block = (DecorBlock) Holder.INSTANCE.get(new ResourceLocation("decor_block"));
        Context2 level = new Context2();
        level.setBlock(POS.below(), Blocks.DIRT.defaultState(), 3);
        level.setBlock(POS, block.defaultState(), 3);
        block.updateShape(block.defaultState(), Direction.UP, Blocks.AIR.defaultState(), level, POS, POS.above());
        assertFalse(level.getEntities().test(POS, block));

        level.setBlock(POS.above(), Blocks.STONE.defaultState(), 3);
        block.updateShape(block.defaultState(), Direction.UP, Blocks.STONE.defaultState(), level, POS, POS.above());
        assertTrue(level.getEntities().test(POS, block));
        block.tick(block.defaultState(), level, POS, new Random(1));
        assertSame(Blocks.DIRT, level.getBlockState(POS).getBlock());
    }
}
