package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.codec.Material;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve3.CurveFitConfig;
import app.curve4.BlockStates;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.render2.AbstractCurveFiller;
import app.search.Block;
import app2.Direction;
import app4.Axis2;

class TileWidgetTest {

    private final TileWidget widget = registered();

    private static TileWidget registered() {
        Registration.registerAll();
        return (TileWidget) Holder.Bits.get(new ResourceLocation("tile_widget"));
    }

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(1, 64, 1);

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final ItemStack stack = new ItemStack(widget);

    private long sounds() {
        return world.events.stream().filter(e -> "sound".equals(e.kind)).count();
    }

    private InteractionResult useOn(BlockState state) {
        world.setBlock(pos, state, 3);
        return widget.useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, pos, Direction.UP));
    }

    @Test
    void mappedBlockIsSwappedKeepingItsAxisWithASoundAndOneDamage() {
        InteractionResult result = useOn(Blocks.THIRD_SOURCE.defaultState().setValue(BlockStates.ORIENTATION, Axis2.X));

        BlockState now = world.getBlockState(pos);
        assertTrue(now.is(Blocks.THIRD_REPLACEMENT));
        assertEquals(Axis2.X, now.getValue(BlockStates.ORIENTATION));
        assertEquals(1, stack.getDamageValue());
        assertEquals(InteractionResult.of(false), result);
        assertTrue(world.events.stream().anyMatch(e -> "sound".equals(e.kind) && e.subject == SoundEvent.REPLACE));
        assertEquals(1, sounds());
    }

    @Test
    void unmappedBlockPassesUntouchedAndTheClientOnlyPlaysTheSound() {
        BlockState stone = Blocks.STONE.defaultState();
        assertEquals(InteractionResult.PASS, useOn(stone));
        assertEquals(stone, world.getBlockState(pos));
        assertEquals(0, sounds());

        world.setClientSide(true);
        InteractionResult result = useOn(Blocks.FIRST_SOURCE.defaultState());
        assertEquals(InteractionResult.of(true), result);
        assertTrue(world.getBlockState(pos).is(Blocks.FIRST_SOURCE));
        assertEquals(0, stack.getDamageValue());
        assertEquals(1, sounds());
    }

    @Test
    void wearWithoutAPlayerIsSkippedAndTheStackBreaksAfterItsItemsMaxDamageUses() {
        world.setBlock(pos, Blocks.FIRST_SOURCE.defaultState(), 3);
        widget.useOn(new FitContext(world, null, ActionResult.SUCCESS, stack, pos, Direction.UP));
        assertTrue(world.getBlockState(pos).is(Blocks.FIRST_REPLACEMENT));
        assertEquals(0, stack.getDamageValue());

        assertEquals(1, stack.getMaxStackSize());
        for (int use = 1; use < 250; use++) {
            useOn(Blocks.SECOND_SOURCE.defaultState());
        }
        assertEquals(249, stack.getDamageValue());
        assertNull(player.getBrokenHand());
        useOn(Blocks.SECOND_SOURCE.defaultState());
        assertEquals(ActionResult.SUCCESS, player.getBrokenHand());
        assertTrue(stack.isEmpty());
    }

    @Test
    void sixMaterialKindsMineAtTheFixedSpeedOthersAsADiggerDoes() {
        Block excluded = new Block(new TextStyle((Material) CurveFitConfig.PRESET_24)) { };
        Block other = new Block(new TextStyle(Material.SOLID)) { };
        assertEquals(6.0F, widget.measureCost(stack, excluded.defaultBlockState()));
        assertEquals(6.0F, widget.measureCost(stack, Blocks.FIFTH_DEFAULT.defaultState()));
        assertEquals(1.0F, widget.measureCost(stack, other.defaultBlockState()));
    }
}
