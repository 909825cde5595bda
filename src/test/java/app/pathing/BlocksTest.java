package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.codec.Material;
import app.curve.Holder;
import app.curve20.Registration;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.search2.Context2;
import app.search2.DamageSource;
import app.search2.StyleSource;
import app2.Direction;
import curve6.BlockEntityImpl;

class BlocksTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private static EntityMover melting() {
        Registration.registerAll();
        return (EntityMover) Holder.INSTANCE.get(new ResourceLocation("pathing_entity_mover"));
    }

    private final EntityMover ice = melting();

    private BlockState placeIce() {
        BlockState state = ice.defaultState();
        world.setBlockState(POS, state, 3);
        return state;
    }

    @Test
    void aRandomTickInBlockLightAboveElevenMeltsItToWaterAndTellsTheNeighbours() {
        BlockState state = placeIce();
        world.setLightLevel(Direction.BLOCK, POS, 11);
        ice.randomTick(state, world, POS, new Random(1));
        assertSame(ice, world.getBlockState(POS).getBlock());

        world.setLightLevel(Direction.BLOCK, POS, 12);
        world.events.clear();
        ice.randomTick(state, world, POS, new Random(1));
        assertSame(Blocks.WATER, world.getBlockState(POS).getBlock());
        // the six around are told once, by the set; the notice after it goes to the water itself
        assertEquals(1, world.events.stream().filter(e -> e.kind.equals("neighbors") && POS.equals(e.pos)).count());
    }

    @Test
    void brokenItTurnsToWaterOverASolidFloorUnlessTheToolPreservesItOrTheDimensionIsHot() {
        world.setBlockState(POS.below(), Blocks.SOLID.defaultBlockState(), 3);
        BlockState state = placeIce();
        ItemStack preserving = new ItemStack(new aac.spectrum.Base(null));
        preserving.enchant(DamageSource.PRESERVE, 1);
        ice.travel(world, null, POS, state, null, preserving);
        assertSame(ice, world.getBlockState(POS).getBlock());

        ice.travel(world, null, POS, state, null, ItemStack.EMPTY);
        assertSame(Blocks.WATER, world.getBlockState(POS).getBlock());

        placeIce();
        world.getEnvironment().setHot(true);
        ice.travel(world, null, POS, state, null, ItemStack.EMPTY);
        assertTrue(world.getBlockState(POS).isAir());
    }

    @Test
    void aBlockWithABlockEntityMakesItsEntityOfItsColourAndPicksAsItsOwnItem() {
        BaseLayout banner = new BaseLayout(StyleSource.RED, new TextStyle(Material.SOLID)) {
        };
        BlockEntityImpl node = assertInstanceOf(BlockEntityImpl.class, banner.createNode(world));
        assertSame(StyleSource.RED, node.getStyle());

        BlockState state = banner.defaultState();
        world.setBlockState(POS, state, 3);
        world.setBlockEntity(POS, node);
        assertSame(banner.asItem(), banner.resolveChild(world, POS, state).getItem());
    }

    @Test
    void aBlockPlacedWithAStackPicksAsTheStacksItem() {
        BaseLayout banner = new BaseLayout(StyleSource.RED, new TextStyle(Material.SOLID)) {
        };
        BlockState state = banner.defaultState();
        world.setBlockState(POS, state, 3);
        world.setBlockEntity(POS, banner.createNode(world));
        aac.spectrum.Base flag = new aac.spectrum.Base("flag");
        banner.onPlace(world, POS, state, null, new ItemStack(flag, 1));
        assertSame(flag, banner.resolveChild(world, POS, state).getItem());
    }
}
