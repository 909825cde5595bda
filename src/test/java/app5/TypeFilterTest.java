package app5;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Context;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry2.PathfindingMob;
import app.render2.AbstractCurveFiller;

/** The target goal that answers an attacker, on the registered small mob. */
class TypeFilterTest {

    private final World world = new World();

    private PathfindingMob mob(double x) {
        Registration.registerAll();
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(x, 64.0, 0.0);
        world.addEntity(mob);
        return mob;
    }

    @Test
    void aMobHitByAPlayerTargetsItAndCallsTheAlliesInItsFollowRange() {
        PathfindingMob hurt = mob(0.0);
        PathfindingMob near = mob(10.0);
        PathfindingMob behind = mob(-10.0);
        PathfindingMob far = mob(40.0);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(2.0, 64.0, 0.0);
        world.addEntity(player);
        TypeFilter goal = (TypeFilter) hurt.targetSelector.getGoals().get(0);

        hurt.tick();
        hurt.hurt(Context.ofEntity(player), 1.0F);
        assertTrue(goal.computeActive());
        goal.reset();
        assertSame(player, hurt.getTarget());
        assertSame(player, near.getTarget());
        assertSame(player, behind.getTarget());
        assertNull(far.getTarget());
        // two blocks away, within the follow range of 32, it goes on; the same hurt is answered once
        assertTrue(goal.isActive2());
        assertFalse(goal.computeActive());
    }

    @Test
    void anAttackerOfAnExcludedTypeIsNotTargeted() {
        PathfindingMob hurt = mob(0.0);
        hurt.tick();
        hurt.hurt(Context.ofEntity(mob(3.0)), 1.0F);
        assertFalse(new TypeFilter(hurt, PathfindingMob.class).computeActive());
    }
}
