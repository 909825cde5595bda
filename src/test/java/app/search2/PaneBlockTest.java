package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve11.RayTraceContext;
import app.curve10.CollisionResult;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve17.BlockView;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render3.CameraConfig;
import app2.Direction;
import app3.Actor;
import app5.Mob;
import app6.Direction2;

class PaneBlockTest {

    private static PaneBlock vine() {
        Registration.registerAll();
        return (PaneBlock) Holder.INSTANCE.get(new ResourceLocation("pane_block"));
    }

    @Test
    void aVineOnAWallToTheNorthSurvivesAndDropsWithoutIt() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState onNorth = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true);
        assertFalse(vine.canSurvive(onNorth, (BlockView) world, pos));
        world.setBlock(pos.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(vine.canSurvive(onNorth, (BlockView) world, pos));
        assertTrue(PaneBlock.isSideConnectable(world, pos.offset(Direction.NORTH), Direction.NORTH));
    }

    @Test
    void aSideHeldByTheSameVineAboveSurvives() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState onEast = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.EAST), true);
        world.setBlock(pos.above().offset(Direction.EAST), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above(), onEast, 3);
        assertTrue(vine.canSurvive(onEast, (BlockView) world, pos));
        assertFalse(vine.canSurvive(vine.defaultBlockState(), (BlockView) world, pos));
    }

    @Test
    void aVineOnASouthWallTakesTheSouthSlabAndAHalfTurnSendsNorthToSouth() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos.offset(Direction.SOUTH), Blocks.STONE.defaultBlockState(), 3);
        BlockState onSouth = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.SOUTH), true);
        world.setBlock(pos, onSouth, 3);
        assertEquals(PaneBlock.SOUTH_SHAPE, world.getBlockState(pos).getShape(world, pos));
        BlockState onNorth = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true);
        assertEquals(onSouth, vine.rotate(onNorth, Kind.SECONDARY));
    }

    @Test
    void aPlacementMayAddAFaceToAVineUntilEveryFaceIsTaken() {
        PaneBlock vine = vine();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState state = vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true);
        world.setBlock(pos, state, 3);
        Actor click = new Actor(world, new AbstractCurveFiller(), null, new ItemStack(vine),
            new PageLayout(new Vec3(0.5, 64.5, 1.0), Direction.NORTH, pos.south(), false));
        // the host asks the placed vine whether the placement may take its place
        assertTrue(world.getBlockState(pos).allows(click));
        for (Direction side : PaneBlock.PROPERTY_BY_DIRECTION.keySet()) {
            state = state.setValue(PaneBlock.getPropertyFor(side), true);
        }
        world.setBlock(pos, state, 3);
        assertFalse(world.getBlockState(pos).allows(click));
    }

    @Test
    void underAStoneCeilingRandomTicksGiveTheVineItsUpFaceAndLeaveTheCeiling() {
        PaneBlock vine = vine();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above().offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos, vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true), 3);
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < 400; i++) {
            vine.randomTick(world.getBlockState(pos), world, pos, random);
        }
        assertTrue(world.getBlockState(pos.above()).is(Blocks.STONE));
        assertTrue(world.getBlockState(pos).getValue(PaneBlock.NORTH));
    }

    @Test
    void aVineDoesNotGrowUpIntoAPlantAboveIt() {
        PaneBlock vine = vine();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above().offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos.above(), Blocks.GRASS.defaultBlockState(), 3);
        world.setBlock(pos, vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.NORTH), true), 3);
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < 400; i++) {
            vine.randomTick(world.getBlockState(pos), world, pos, random);
        }
        assertTrue(world.getBlockState(pos.above()).is(Blocks.GRASS));
    }

    @Test
    void aRegisteredMobDroppedAlongAPillarsVinedFaceAndARayDownTheFacePassTheVineToTheGround() {
        PaneBlock vine = vine();
        Context2 world = new Context2();
        for (PackedVec3i pos : BlockPos.boxBetween(-1, 63, -2, 1, 63, 0)) {
            world.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        for (int y = 64; y < 72; y++) {
            world.setBlock(new PackedVec3i(0, y, 0), Blocks.STONE.defaultBlockState(), 3);
        }
        // the vine on the pillar's north face, its strip the last 1/16 before the face
        world.setBlock(new PackedVec3i(0, 66, -1), vine.defaultBlockState().setValue(PaneBlock.getPropertyFor(Direction.SOUTH), true), 3);
        Mob mob = (Mob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 75.0, -0.35);
        world.addEntity(mob);
        mob.getRandom().setSeed(1L);
        // its moving and hiding goals held back, it falls straight down
        mob.goalSelector.addFlag(app3.GoalFlag.MOVE);
        mob.goalSelector.addFlag(app3.GoalFlag.DEFAULT);
        mob.setVelocity(0.0, -0.5, 0.0);
        for (int tick = 0; tick < 30; tick++) {
            mob.tick();
        }
        assertTrue(mob.isOnGround());
        assertEquals(64.0, mob.getY(), 1e-9);
        PageLayout hit = world.rayTrace(new RayTraceContext(new Vec3(0.5, 70.5, -0.03), new Vec3(0.5, 63.5, -0.03),
            Direction2.COLLIDER, CameraConfig.NONE, null));
        assertEquals(CollisionResult.BLOCK, hit.getType());
        assertEquals(64.0, hit.getLocation().y, 1e-6);
    }
}
