package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.codec.Material;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.geometry.ItemBehavior;
import app.math.BlockRenderType;
import app.pathing.PackedVec3i;
import app.render2.MovementResolver;
import app4.Axis;

class ItemSlotBehaviorTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final World world = new World();

    private final ItemSlotBehavior water = registered();

    /** A fluid block of a fluid of the solid kind, next to the registered one. */
    private final MovementResolver solidKind = new MovementResolver("solid_kind", Material.SOLID, 30);

    private final ItemSlotBehavior solidBlock = new ItemSlotBehavior(solidKind, new TextStyle(Material.FLUID));

    private static ItemSlotBehavior registered() {
        Registration.registerAll();
        return (ItemSlotBehavior) Holder.INSTANCE.get(new ResourceLocation("item_slot_behavior"));
    }

    private static BlockState level(ItemSlotBehavior block, int level) {
        return block.defaultState().setValue(ItemSlotBehavior.COUNT_KEY, level);
    }

    private long events(int type) {
        return world.events.stream().filter(e -> e.kind.equals("level") && e.value == type).count();
    }

    @Test
    void eachLevelPicksOneOfNineStatesOfItsFluidAndTheBlockIsInvisibleWithoutDrops() {
        MovementResolver fluid = (MovementResolver) water.resolver;
        assertEquals(fluid.getRelativeBox(5, false), level(water, 3).getFluidState());
        assertEquals(fluid.getDefaultBox(false), level(water, 0).getFluidState());
        assertEquals(fluid.getRelativeBox(8, true), level(water, 8).getFluidState());
        assertSame(fluid, level(water, 2).getFluidState().getType());
        assertEquals(BlockRenderType.INVISIBLE, water.defaultState().getRenderType());
        assertTrue(water.getDrops(water.defaultState(), null).isEmpty());
    }

    @Test
    void aSolidKindSourceBesideAFluidTurnsIntoOtherWithEvent1501AndAFlowingOneIntoRelay() {
        world.setBlock(POS.relative(app2.Direction.NORTH), water.defaultState());
        // the host's placing, which runs the placed block's placement hook
        world.setBlock(POS, level(solidBlock, 0));
        assertSame(Blocks.OTHER, world.getBlockState(POS).getBlock());
        assertEquals(1, events(1501));
        assertFalse(world.getBlocks().hasScheduledTick(POS, solidKind));

        // a flowing one turns into RELAY
        world.setBlock(POS, level(solidBlock, 3));
        solidBlock.neighborChanged(level(solidBlock, 3), world, POS, null, POS.above(), false);
        assertSame(Blocks.RELAY, world.getBlockState(POS).getBlock());
    }

    @Test
    void overTargetBesideAltTargetItTurnsIntoThePlaceholder() {
        world.setBlock(POS, level(solidBlock, 0));
        world.setBlock(POS.above(), Blocks.TARGET.defaultState());
        world.setBlock(POS.relative(app2.Direction.EAST), Blocks.ALT_TARGET.defaultState());
        solidBlock.onPlace(level(solidBlock, 0), world, POS, null, false);
        assertSame(solidBlock, world.getBlockState(POS).getBlock());
        // the target below, not above, makes the placeholder: the host tells the block of the target placed there
        world.setBlock(POS.below(), Blocks.TARGET.defaultState());
        assertSame(Blocks.PLACEHOLDER, world.getBlockState(POS).getBlock());
        assertEquals(1, events(1501));
    }

    @Test
    void otherwiseItSchedulesItsFluidTick() {
        world.setBlock(POS, level(water, 0));
        world.setBlock(POS.relative(app2.Direction.NORTH), level(water, 0));
        water.onPlace(level(water, 0), world, POS, null, false);
        assertTrue(world.getBlocks().hasScheduledTick(POS, water.resolver));
        assertSame(water, world.getBlockState(POS).getBlock());
        assertEquals(0, events(1501));
    }

    @Test
    void aBucketDrainsOnlyASource() {
        world.setBlock(POS, level(water, 0));
        assertSame(water.resolver, ((ItemBehavior) water).drain(world, POS, level(water, 0)));
        assertSame(Blocks.AIR, world.getBlockState(POS).getBlock());

        world.setBlock(POS, level(water, 4));
        assertSame(Axis.EMPTY, ((ItemBehavior) water).drain(world, POS, level(water, 4)));
        assertSame(water, world.getBlockState(POS).getBlock());
    }

    @Test
    void anEntityReachingUpIntoASolidKindFluidHasItsFallEndedAndOneInTheRegisteredOneNot() {
        app.render.Entity mob = (app.render.Entity) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        // its feet in the block below, its body in the fluid's block, where the host calls entityInside
        mob.setPosition(0.5, 63.5, 0.5);
        mob.fallDistance = 3.0F;
        water.defaultState().getBlock().entityInside(water.defaultState(), world, POS, mob);
        assertEquals(3.0F, mob.fallDistance);
        solidBlock.entityInside(level(solidBlock, 0), world, POS, mob);
        assertEquals(0.0F, mob.fallDistance);
    }

    @Test
    void anEntityWhollyInASolidKindSourceUnderItsSurfaceHasItsFallEnded() {
        world.setBlock(POS, level(solidBlock, 0));
        app.render.Entity mob = (app.render.Entity) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 64.2, 0.5);
        mob.fallDistance = 3.0F;
        solidBlock.entityInside(level(solidBlock, 0), world, POS, mob);
        assertEquals(0.0F, mob.fallDistance);
    }
}
