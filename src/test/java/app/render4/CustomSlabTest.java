package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.audio.resample.FitContext;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app2.Direction;
import app4.Axis2;

/** The spiny growing block, registered, as the host ticks it, lets entities touch it and checks where it stands. */
class CustomSlabTest {

    private static final PackedVec3i POS = new PackedVec3i(3, 40, -2);

    private final Context2 level = new Context2();

    private final CustomSlab block = registered();

    private static CustomSlab registered() {
        Registration.registerAll();
        return (CustomSlab) Holder.INSTANCE.get(new ResourceLocation("custom_slab"));
    }

    private BlockState aged(int age) {
        return block.defaultState().setValue(CustomSlab.material, age);
    }

    private int ageAt(PackedVec3i pos) {
        return (Integer) level.getBlockState(pos).getValue(CustomSlab.material);
    }

    @Test
    void atAgeFifteenOverOneOfItsKindItGrowsOneUpAndStartsAgain() {
        level.setBlock(POS.below(), aged(4), 3);
        level.setBlock(POS, aged(15), 3);

        block.randomTick(aged(15), level, POS, new Random(1));

        assertSame(block, level.getBlockState(POS.above()).getBlock());
        assertEquals(0, ageAt(POS.above()));
        assertEquals(0, ageAt(POS));
    }

    @Test
    void belowFifteenItAgesByOneAndThreeHighItStops() {
        level.setBlock(POS, aged(7), 3);
        block.randomTick(aged(7), level, POS, new Random(1));
        assertEquals(8, ageAt(POS));
        assertTrue(level.isEmpty(POS.above()));

        level.setBlock(POS.below(), aged(0), 3);
        level.setBlock(POS.below().below(), aged(0), 3);
        level.setBlock(POS, aged(15), 3);
        block.randomTick(aged(15), level, POS, new Random(1));
        assertEquals(15, ageAt(POS));
        assertTrue(level.isEmpty(POS.above()));
    }

    @Test
    void eachTouchTakesOneHealth() {
        Creature creature = new Creature();
        float health = creature.getHealth();
        level.setBlock(POS, aged(0), 3);
        BlockState placed = level.getBlockState(POS);
        placed.getBlock().entityInside(placed, level, POS, creature);
        assertEquals(health - 1.0F, creature.getHealth());
        // what touches it stops a sixteenth short of its outline
        assertEquals(15.0 / 16, placed.getCollisionShape(level, POS).max(Axis2.Y), 1e-9);
        assertEquals(1.0, placed.getShape(level, POS).max(Axis2.Y), 1e-9);
    }

    @Test
    void aRegisteredMobStandingInItsCellIsHurtByItsOwnTick() {
        level.setBlock(POS, aged(0), 3);
        Creature mob = (Creature) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(level);
        mob.setPosition(POS.getX() + 0.5, POS.getY(), POS.getZ() + 0.5);
        level.addEntity(mob);
        float health = mob.getHealth();

        mob.tick();
        assertEquals(health - 1.0F, mob.getHealth());
    }

    private void surround(BlockState side, BlockState below) {
        for (Direction direction : new Direction[] {Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            level.setBlock(POS.relative(direction), side, 3);
        }
        level.setBlock(POS.below(), below, 3);
    }

    @Test
    void itStandsOnlyOverLeavesWaterOrLavaWithNoSolidSide() {
        surround(Blocks.AIR.defaultState(), Blocks.WATER.defaultState());
        assertTrue(aged(0).canSurvive(level, POS));
        surround(Blocks.AIR.defaultState(), Blocks.LEAVES.defaultState());
        assertTrue(aged(0).canSurvive(level, POS));
        surround(Blocks.AIR.defaultState(), Blocks.STONE.defaultState());
        assertFalse(aged(0).canSurvive(level, POS));
        surround(Blocks.AIR.defaultState(), Blocks.WATER.defaultState());
        level.setBlock(POS.relative(Direction.EAST), Blocks.STONE.defaultState(), 3);
        assertFalse(aged(0).canSurvive(level, POS));
    }

    @Test
    void inTheOpenItStandsWhereItGrows() {
        level.setBlock(POS.below(), Blocks.WATER.defaultState(), 3);
        level.setBlock(POS, aged(15), 3);
        assertTrue(aged(15).canSurvive(level, POS));

        level.getBlockState(POS).getBlock().randomTick(aged(15), level, POS, new Random(1));
        assertTrue(level.getBlockState(POS.above()).canSurvive(level, POS.above()));
        assertTrue(level.getBlockState(POS).canSurvive(level, POS));
    }

    @Test
    void aShapeUpdateWhereItCannotStandAsksForATickThatBreaksIt() {
        surround(Blocks.STONE.defaultState(), Blocks.STONE.defaultState());
        level.setBlock(POS, aged(0), 3);

        block.updateShape(aged(0), Direction.DOWN, Blocks.STONE.defaultState(), level, POS, POS.below());
        assertTrue(level.getTickScheduler().hasScheduledTick(POS, block));

        level.getBlockState(POS).tick(level, POS, new Random(1));
        assertTrue(level.isEmpty(POS));
    }

    @Test
    void itsItemPlacesItOnlyWhereItCanStand() {
        ItemStack stack = new ItemStack(block.asItem(), 2);
        level.setBlock(POS.below(), Blocks.STONE.defaultState(), 3);
        assertEquals(InteractionResult.FAIL, useOnTop(POS.below(), stack));
        assertTrue(level.isEmpty(POS));
        assertEquals(2, stack.getCount());

        level.setBlock(POS.below(), Blocks.LEAVES.defaultState(), 3);
        assertEquals(InteractionResult.SUCCESS, useOnTop(POS.below(), stack));
        assertSame(block, level.getBlockState(POS).getBlock());
        assertEquals(1, stack.getCount());
    }

    /** The host's use of the block's item on the top face of the block at pos. */
    private InteractionResult useOnTop(PackedVec3i pos, ItemStack stack) {
        return block.asItem().useOn(new FitContext(level, null, ActionResult.SUCCESS, stack, pos, Direction.UP));
    }
}
