package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve12.DefaultValues;
import app.curve18.Vec3;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve4.ProjectileEntity;
import app.curve9.Canvas;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app5.Mob2;

/** The goals of app.search, run on a mob in the world as the host's goal selector runs them. */
class GoalsTest {

    private static long shots(World world) {
        return world.getAllEntities().stream().filter(e -> e instanceof ProjectileEntity).count();
    }

    @Test
    void aRangedMobShootsATargetInRangeAndWaitsOutItsCooldown() {
        World world = new World();
        app.path.World archer = new app.path.World(EntityType.ARCHER, world);
        archer.setPosition(0.5, 64.0, 0.5);
        archer.setRange(3);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(4.5, 64.0, 0.5);
        archer.setActiveCreature(target);

        TurretTargeting goal = new TurretTargeting(archer);
        assertTrue(goal.computeActive());
        goal.tick();
        assertEquals(1, shots(world));
        for (int i = 0; i < 19; i++) {
            goal.tick();
        }
        assertEquals(1, shots(world));
        goal.tick();
        assertEquals(2, shots(world));
    }

    @Test
    void aRangedMobHoldsItsFireBeyondItsRangeAndLetsGoOfATargetBeyond15() {
        World world = new World();
        app.path.World archer = new app.path.World(EntityType.ARCHER, world);
        archer.setPosition(0.5, 64.0, 0.5);
        archer.setRange(1);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(10.5, 64.0, 0.5);
        archer.setActiveCreature(target);

        TurretTargeting goal = new TurretTargeting(archer);
        assertTrue(goal.canUse());
        goal.tick();
        assertEquals(0, shots(world));
        assertTrue(goal.shouldContinue());
        target.setPosition(20.5, 64.0, 0.5);
        assertFalse(goal.shouldContinue());
        archer.setActiveCreature(null);
        assertFalse(goal.canUse());
    }

    @Test
    void aMobGoesToAHolderOfAStackItTakesWhileItStaysInRange() {
        World world = new World();
        Mob2 mob = new Mob2(EntityType.AGENT, world);
        mob.setPosition(0.5, 64.0, 0.5);
        AbstractCurveFiller holder = new AbstractCurveFiller();
        holder.setWorld(world);
        holder.setPosition(5.5, 64.0, 0.5);
        holder.setStack(ActionResult.values()[0], new ItemStack(DefaultValues.APPLE));
        world.addFreshEntity(holder);

        FollowPathGoal2 goal = new FollowPathGoal2(mob, 16.0F);
        assertTrue(goal.computeActive());
        goal.reset();
        assertTrue(goal.isActive2());
        goal.update3();
        holder.setPosition(20.5, 64.0, 0.5);
        assertFalse(goal.isActive2());
    }

    @Test
    void aMobLetsAHolderOfNothingGo() {
        World world = new World();
        Mob2 mob = new Mob2(EntityType.AGENT, world);
        mob.setPosition(0.5, 64.0, 0.5);
        AbstractCurveFiller holder = new AbstractCurveFiller();
        holder.setWorld(world);
        holder.setPosition(5.5, 64.0, 0.5);
        world.addFreshEntity(holder);
        assertFalse(new FollowPathGoal2(mob, 16.0F).computeActive());
    }

    @Test
    void aPouncingMobTiltsWithItsFlight() {
        World world = new World();
        Canvas mob = new Canvas(EntityType.AGENT, world);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.setVelocity(1.0, -1.0, 0.0);
        PhysicsScreen goal = new PhysicsScreen(mob);
        goal.update3();
        assertEquals(45.0F, mob.angle, 1e-3F);
    }

    @Test
    void aPouncingMobAtRestStaysLevel() {
        Canvas mob = new Canvas(EntityType.AGENT, new World());
        mob.setVelocity(0.0, 0.0, 0.0);
        new PhysicsScreen(mob).update3();
        assertEquals(0.0F, mob.angle);
    }

    @Test
    void aPounceLeapsAtTheTargetAndEndsOnceItLandsUpright() {
        World world = new World();
        Canvas mob = new Canvas(EntityType.AGENT, world);
        mob.setPosition(0.5, 64.0, 0.5);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(10.5, 64.0, 0.5);
        mob.setTarget(target);
        PhysicsScreen goal = new PhysicsScreen(mob);
        goal.reset();
        Vec3 leap = mob.getVelocity();
        assertEquals(0.8, leap.x, 1e-9);
        assertEquals(0.9, leap.y, 1e-9);
        assertEquals(0.0, leap.z, 1e-9);
        assertTrue(goal.isActive2());

        mob.setVelocity(0.0, 0.0, 0.0);
        mob.angle = 0.0F;
        world.setBlock(new app.pathing.PackedVec3i(0, 63, 0), app.geometry.Blocks.STONE.defaultBlockState(), 3);
        assertTrue(goal.isActive2());
        mob.tick();
        assertFalse(goal.isActive2());
    }

    @Test
    void theMemoryGatedBehaviourWaitsWhileTheTrackedStackIsEmptyOrTheInitialOne() {
        World world = new World();
        sampling.curve.Cursor mob = new sampling.curve.Cursor(EntityType.AGENT, world);
        FooterRule<sampling.curve.Cursor> behaviour = new FooterRule<>();
        assertFalse(behaviour.isReady(new app.search2.Context2(), (Creature) mob));
        mob.setStack(ActionResult.CANDIDATE, new ItemStack(DefaultValues.INITIAL));
        assertFalse(behaviour.isReady(new app.search2.Context2(), (Creature) mob));
        mob.setStack(ActionResult.CANDIDATE, new ItemStack(DefaultValues.APPLE));
        assertTrue(behaviour.isReady(new app.search2.Context2(), (Creature) mob));
    }

    @Test
    void aWanderingMobsSpotNeedsTwoFreeBlocksAboveSolidGround() {
        World world = new World();
        app.ai.goal.WanderingMob mob = new app.ai.goal.WanderingMob(EntityType.AGENT, world);
        PathNavigator goal = new PathNavigator(mob, 1.0);
        app.pathing.PackedVec3i spot = new app.pathing.PackedVec3i(0, 63, 0);
        world.setBlock(spot, app.geometry.Blocks.STONE.defaultBlockState());
        assertTrue(goal.isWalkable(world, spot));
        world.setBlock(new app.pathing.PackedVec3i(0, 65, 0), app.geometry.Blocks.STONE.defaultBlockState());
        assertFalse(goal.isWalkable(world, spot));
    }
}
