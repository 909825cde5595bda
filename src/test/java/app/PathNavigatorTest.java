package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.codec2.PlantBlock;
import app.curve11.InteractionResult;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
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

    /** The sounds played in the world. */
    private static List<Object> sounds(World world) {
        return world.events.stream().filter(e -> e.kind.equals("sound")).map(e -> e.subject).collect(Collectors.toList());
    }

    /** The flags of the blocks set in the world after its first {@code from} events. */
    private static List<Integer> flags(World world, int from) {
        return world.events.subList(from, world.events.size()).stream().filter(e -> e.kind.equals("block"))
            .map(e -> e.value).collect(Collectors.toList());
    }

    @Test
    void onStoneItSetsTheConnectingBlockOnTheClickedFace() {
        World world = new World();
        PackedVec3i stone = new PackedVec3i(0, 64, 0);
        world.setBlock(stone, Blocks.STONE.defaultBlockState());
        int before = world.events.size();
        CacheKey player = new CacheKey(new Context2());
        ItemStack stack = new ItemStack(item);

        InteractionResult result = item.findPath(new FitContext(world, player, ActionResult.SUCCESS, stack,
            stone, Direction.UP));

        assertSame(InteractionResult.CONSUME, result);
        assertSame(Blocks.FIRE, world.getBlockState(new PackedVec3i(0, 65, 0)).getBlock());
        assertSame(Blocks.STONE, world.getBlockState(stone).getBlock());
        assertEquals(List.of(SoundEvent.PLACE), sounds(world));
        assertEquals(List.of(11), flags(world, before));
        assertEquals(1, stack.getDamageValue());
    }

    @Test
    void anUnlitBlockIsLitInPlaceAndAnOccupiedFaceFails() {
        World world = new World();
        world.setClientSide(true);
        PackedVec3i pos = new PackedVec3i(2, 64, 2);
        PlantBlock camp = new PlantBlock(new TextStyle(Material.PLANT)) {
        };
        world.setBlock(pos, camp.defaultBlockState().with(PlantBlock.FACING, false));
        ItemStack stack = new ItemStack(item);

        assertSame(InteractionResult.SUCCESS, item.findPath(new FitContext(world, null, ActionResult.SUCCESS,
            stack, pos, Direction.UP)));
        assertTrue(world.getBlockState(pos).getValue(PlantBlock.FACING));
        assertTrue(world.getBlockState(new PackedVec3i(2, 65, 2)).isAir());
        assertEquals(0, stack.getDamageValue());

        world.setBlock(new PackedVec3i(2, 65, 2), Blocks.STONE.defaultBlockState());
        PackedVec3i below = new PackedVec3i(2, 64, 2);
        world.setBlock(below, Blocks.STONE.defaultBlockState());
        assertSame(InteractionResult.FAILURE, item.findPath(new FitContext(world, null, ActionResult.SUCCESS,
            stack, below, Direction.UP)));
        assertEquals(1, sounds(world).size());
    }
}
