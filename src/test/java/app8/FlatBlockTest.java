package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.sampling.LineLayout;
import app.search.Block;
import app2.Direction;
import app5.ToolbarButton;

class FlatBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    /** A world in clear weather at a quarter day past noon (sun angle pi/2, the sky darkened by 6) with a raw sky signal of 15. */
    private static World world() {
        World world = new World();
        world.getLevelData().setTime(12000);
        world.setLightLevel(app2.Direction.SKY, POS, 15);
        return world;
    }

    private static FlatBlock placed(World world, boolean enabled) {
        Registration.registerAll();
        FlatBlock block = (FlatBlock) Holder.INSTANCE.get(new ResourceLocation("flat_block"));
        world.setBlockState(POS, block.getDefaultState().withProperty(FlatBlock.ENABLED, enabled), 3);
        return block;
    }

    private static int level(World world) {
        return world.getBlockState(POS).getValue(FlatBlock.LEVEL);
    }

    @Test
    void theBlockEntityTickSetsTheLevelFromTheSignalBentByTheSunOrItsInverse() {
        World world = world();
        placed(world, false);
        LineLayout sensor = assertInstanceOf(LineLayout.class, world.getBlockEntity(POS));
        assertSame(Holder.REGISTRY.get(new ResourceLocation("sampling_line_layout")), sensor.getType());
        sensor.tick();
        assertEquals(3, level(world));
        assertEquals(3, world.getBlockState(POS).getSignal(world, POS, app2.Direction.NORTH));
        assertEquals(6.0 / 16, world.getBlockState(POS).getCollisionShape(world, POS).max(app4.Axis2.Y), 1e-9);

        World inverted = world();
        placed(inverted, true);
        ((LineLayout) inverted.getBlockEntity(POS)).tick();
        assertEquals(6, level(inverted));
    }

    @Test
    void underOpenSkyAtNoonItReadsFifteenAndUnderARoofNothing() {
        World world = new World();
        world.getLevelData().setTime(6000);
        placed(world, false);
        ((LineLayout) world.getBlockEntity(POS)).tick();
        assertEquals(15, level(world));

        world.setBlockState(POS.above(3), app.geometry.Blocks.STONE.defaultState(), 3);
        ((LineLayout) world.getBlockEntity(POS)).tick();
        assertEquals(0, level(world));
    }

    @Test
    void useTogglesEnabledAndUpdatesTheLevelAtOnce() {
        World world = world();
        FlatBlock block = placed(world, false);
        BlockState state = world.getBlockState(POS);

        InteractionResult result = block.use(state, world, POS, new AbstractCurveFiller(),
            ActionResult.SUCCESS, null);

        assertEquals(InteractionResult.SUCCESS, result);
        assertEquals(true, world.getBlockState(POS).getValue(FlatBlock.ENABLED));
        assertEquals(6, level(world));
    }

    @Test
    void onTheClientSideUsePassesAndChangesNothing() {
        World world = world();
        FlatBlock block = placed(world, false);
        world.setClientSide(true);

        InteractionResult result = block.use(world.getBlockState(POS), world, POS,
            new AbstractCurveFiller(), ActionResult.SUCCESS, null);

        assertEquals(InteractionResult.PASS, result);
        assertEquals(false, world.getBlockState(POS).getValue(FlatBlock.ENABLED));
        assertEquals(0, level(world));
    }

    @Test
    void anInvertedSignalAboveFifteenStopsAtZero() {
        World world = world();
        world.getLevelData().setTime(6000);
        world.setLightLevel(app2.Direction.SKY, POS, 20);
        placed(world, true);
        ((LineLayout) world.getBlockEntity(POS)).tick();
        assertEquals(0, level(world));
    }

    /** Under open sky, inverted: nothing at noon, 11 at midnight, 4 at noon in rain; not inverted, rain lowers noon's 15 to 11. */
    @Test
    void theSkyDarkensByNightAndInRain() {
        int[][] cases = {{6000, 0, 1, 0}, {18000, 0, 1, 11}, {6000, 1, 1, 4}, {6000, 1, 0, 11}};
        for (int[] c : cases) {
            World world = new World();
            world.getLevelData().setTime(c[0]);
            world.getLevelData().setRaining(c[1] == 1);
            placed(world, c[2] == 1);
            ((LineLayout) world.getBlockEntity(POS)).tick();
            assertEquals(c[3], level(world), "time " + c[0] + ", rain " + c[1] + ", inverted " + c[2]);
        }
    }

    /** The world's time of day runs on with its ticks: the inverted sensor, ticked with the world from noon, reads 0, then 6 at dusk, 11 at midnight. */
    @Test
    void asTheWorldRunsFromNoonToMidnightTheInvertedSensorRises() {
        World world = new World();
        world.getLevelData().setTime(6000);
        placed(world, true);
        LineLayout sensor = (LineLayout) world.getBlockEntity(POS);
        int[] seen = new int[3];
        for (int tick = 0; tick <= 12000; tick++) {
            sensor.tick();
            if (tick % 6000 == 0) {
                seen[tick / 6000] = level(world);
            }
            world.tick();
        }
        assertEquals("[0, 6, 11]", java.util.Arrays.toString(seen));
    }

    /** At noon the sensor's 15 lights a lamp placed by its item on its top, under it or beside it. */
    @Test
    void itsLevelPowersALampOnEverySide() {
        World world = new World();
        world.getLevelData().setTime(6000);
        placed(world, false);
        ((LineLayout) world.getBlockEntity(POS)).tick();
        Block lamp = Holder.INSTANCE.get(new ResourceLocation("toolbar_button"));
        for (Direction side : new Direction[] {Direction.UP, Direction.DOWN, Direction.EAST}) {
            lamp.asItem().useOn(new FitContext(world, null, ActionResult.SUCCESS, new ItemStack(lamp.asItem()), POS, side));
            assertEquals(true, world.getBlockState(POS.offset(side)).getValue(ToolbarButton.POWERED), side.name());
        }
    }
}
