package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.codec2.PlantBlock;
import app.curve11.InteractionResult;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geom.CacheKey;
import app.geom.TextStyle;
import app.codec.Material;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.search2.Context2;
import app2.Direction;

class PathNavigatorTest {

    private final PathNavigator item = registered();

    private static PathNavigator registered() {
        Registration.registerAll();
        return (PathNavigator) Holder.Bits.get(new ResourceLocation("path_navigator"));
    }

    @Test
    void onStoneItSetsTheConnectingBlockOnTheClickedFace() {
        Worlds world = new Worlds(false);
        PackedVec3i stone = new PackedVec3i(0, 64, 0);
        world.put(stone, Blocks.STONE.defaultBlockState());
        CacheKey player = new CacheKey(new Context2());
        ItemStack stack = new ItemStack(item);

        InteractionResult result = item.findPath(new FitContext(world.level, player, ActionResult.SUCCESS, stack,
            stone, Direction.UP));

        assertSame(InteractionResult.CONSUME, result);
        assertSame(Blocks.FIRE, world.get(new PackedVec3i(0, 65, 0)).getBlock());
        assertSame(Blocks.STONE, world.get(stone).getBlock());
        assertEquals(List.of(SoundEvent.PLACE), world.sounds);
        assertEquals(List.of(11), world.flags);
        assertEquals(1, stack.getDamageValue());
    }

    @Test
    void anUnlitBlockIsLitInPlaceAndAnOccupiedFaceFails() {
        Worlds world = new Worlds(true);
        PackedVec3i pos = new PackedVec3i(2, 64, 2);
        PlantBlock camp = new PlantBlock(new TextStyle(Material.PLANT)) {
        };
        world.put(pos, camp.defaultBlockState().with(PlantBlock.FACING, false));
        ItemStack stack = new ItemStack(item);

        assertSame(InteractionResult.SUCCESS, item.findPath(new FitContext(world.level, null, ActionResult.SUCCESS,
            stack, pos, Direction.UP)));
        assertTrue(world.get(pos).getValue(PlantBlock.FACING));
        assertTrue(world.get(new PackedVec3i(2, 65, 2)).isAir());
        assertEquals(0, stack.getDamageValue());

        world.put(new PackedVec3i(2, 65, 2), Blocks.STONE.defaultBlockState());
        PackedVec3i below = new PackedVec3i(2, 64, 2);
        world.put(below, Blocks.STONE.defaultBlockState());
        assertSame(InteractionResult.FAILURE, item.findPath(new FitContext(world.level, null, ActionResult.SUCCESS,
            stack, below, Direction.UP)));
        assertEquals(1, world.sounds.size());
    }
}
