package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve14.CustomBlock;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.search2.Bounds;
import app.search2.Context2;
import app2.Direction;
import app4.Axis;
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
            BlockPos pos = new BlockPos(0, y, 0);
            level.setBlockState(pos, Blocks.EMPTY.defaultBlockState());
            level.setFluid(pos, new Bounds(Axis.WATER));
        }
    }

    @Test
    void theSourceStartsAColumnThatGrowsUpwardWithItsFlag() {
        CustomBlock source = registered("custom_block");
        SmokeEffectEntity smoke = registered("smoke_effect_entity");
        level.setBlockState(base, source.defaultState());
        waterAbove(68);

        source.randomTick(level.getBlockState(base), level, base, new Random(1));
        // each smoke block's scheduled tick, as the host runs it, grows the column one block up
        for (int y = 65; y <= 66; y++) {
            BlockPos pos = new BlockPos(0, y, 0);
            smoke.handleInteraction(level.getBlockState(pos), level, pos, new Random(1));
        }

        for (int y = 65; y <= 67; y++) {
            BlockState state = level.getBlockState(new BlockPos(0, y, 0));
            assertTrue(state.is(Blocks.SMOKE), "smoke at " + y);
            assertFalse(state.get(SmokeEffectEntity.VISIBLE_KEY));
        }
        assertTrue(level.getBlockState(new BlockPos(0, 68, 0)).is(Blocks.EMPTY));
    }

    @Test
    void noSmokeGrowsWhereThereIsNoWaterSource() {
        CustomBlock source = registered("custom_block");
        level.setBlockState(base, source.defaultState());
        level.setBlockState(base.above(), Blocks.EMPTY.defaultBlockState());
        source.randomTick(level.getBlockState(base), level, base, new Random(1));
        assertTrue(level.getBlockState(base.above()).is(Blocks.EMPTY));
    }

    @Test
    void fireAboveTheSourceSchedulesItsTick() {
        CustomBlock source = registered("custom_block");
        BlockState state = source.defaultState();
        source.getStateForPlacement(state, Direction.UP, Blocks.FIRE.defaultState(), level, base, base.above());
        assertTrue(level.getEntities().test(base.toImmutable(), source));
    }

    @Test
    void theRegisteredBiomeSpawnsEightKindsOfMonster() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("chart_panel"));
        assertTrue(biome instanceof ChartPanel);
        assertEquals(8, biome.getSpawns(SlotKind.MONSTER).size());
    }
}
