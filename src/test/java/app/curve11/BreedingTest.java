package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve15.Mode;
import app.curve20.World;
import app.curve9.Canvas;
import app.geom.CacheKey;
import app.math.Fragment;
import app.pathing.HeightmapType;
import app.search2.Context2;
import app.search2.EntityType;

class BreedingTest {

    private static final EntityType<Canvas> ANIMAL = new EntityType<>("animal", Canvas::new, 0.9F, 1.4F);

    private final World world = new World();

    private final CacheKey player = new CacheKey(new Context2());

    private Canvas animal(double x) {
        Canvas animal = ANIMAL.create(world);
        animal.setPosition(x, 64.0, 0.5);
        world.addEntity(animal);
        return animal;
    }

    private List<Canvas> young() {
        return world.getAllEntities().stream().filter(e -> e instanceof Canvas && ((Canvas) e).getAge() < 0)
            .map(e -> (Canvas) e).collect(Collectors.toList());
    }

    /** Runs the goal as a goal selector would, for at most the given number of ticks. */
    private static void run(CurveSegment goal, int ticks) {
        goal.start();
        for (int i = 0; i < ticks && goal.canContinueToUse(); i++) {
            goal.tick();
        }
        goal.stop();
    }

    @Test
    void twoParentsInLoveMakeOneYoungAfterSixtyTicks() {
        world.getGameRules().set(Mode.DROPS, true);
        Canvas owner = animal(0.5);
        Canvas partner = animal(2.5);
        Canvas.setInLove(owner, true);
        Canvas.setInLove(partner, true);
        owner.setCacheKey(player);
        CurveSegment goal = new CurveSegment(owner, 1.0);

        assertTrue(goal.canUse());
        run(goal, 100);

        List<Canvas> young = young();
        assertEquals(1, young.size());
        Canvas child = young.get(0);
        assertEquals(-24000, child.getAge());
        assertEquals(0.5, child.getX());
        assertEquals(6000, owner.getAge());
        assertEquals(6000, partner.getAge());
        // the owner's player gets the young bound to it and the breeding counted
        assertEquals(player.getId(), Canvas.getOwnerId(child));
        assertEquals(1, player.getStat(HeightmapType.PAIRED));
        // stopping ends the love of both
        assertFalse(Canvas.isInLove(owner));
        assertFalse(Canvas.isInLove(partner));
        List<Fragment> orbs = world.getAllEntities().stream().filter(e -> e instanceof Fragment)
            .map(e -> (Fragment) e).collect(Collectors.toList());
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).getCount() >= 1 && orbs.get(0).getCount() <= 7);
    }

    @Test
    void withoutDropsNoExperienceAndWithoutAPlayerNoBinding() {
        world.getGameRules().set(Mode.DROPS, false);
        Canvas owner = animal(0.5);
        Canvas partner = animal(1.5);
        Canvas.setInLove(owner, true);
        Canvas.setInLove(partner, true);
        CurveSegment goal = new CurveSegment(owner, 1.0);
        assertTrue(goal.canUse());
        run(goal, 100);
        assertEquals(1, young().size());
        assertEquals(-1, Canvas.getOwnerId(young().get(0)));
        assertTrue(world.getAllEntities().stream().noneMatch(e -> e instanceof Fragment));
    }

    @Test
    void noPartnerInLoveWithinEightBlocksMeansNoBreeding() {
        Canvas owner = animal(0.5);
        Canvas far = animal(12.5);
        Canvas near = animal(2.5);
        Canvas.setInLove(owner, true);
        Canvas.setInLove(far, true);
        assertFalse(new CurveSegment(owner, 1.0).canUse());
        Canvas.setInLove(near, true);
        Canvas.setInLove(owner, false);
        assertFalse(new CurveSegment(owner, 1.0).canUse());
    }
}
