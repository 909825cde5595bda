package app.render2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve20.World;
import app.geometry2.ClimbingSpiderMob;
import app.search2.EntityType;
import app3.EffectType;

/** The spider's target goal, tried only on a draw below one half. */
class IntervalRefinerTest {

    @Test
    void aDrawOfOneHalfOrMoreKeepsTheGoalIdleAndALowerOneLetsItPickItsTarget() {
        World level = new World();
        ClimbingSpiderMob spider = new ClimbingSpiderMob(new EntityType<>("spider", null, 1.4F, 0.9F), level);
        spider.setPosition(0.5, 64.0, 0.5);
        spider.setEffect(EffectType.RANGE, 16.0);
        level.addEntity(spider);
        Creature prey = new Creature(new EntityType<>("prey", null, 0.6F, 0.6F), level);
        prey.setPosition(6.5, 64.0, 0.5);
        level.addEntity(prey);
        IntervalRefiner<Creature> goal = new IntervalRefiner<>(spider, Creature.class);

        spider.getRandom().setSeed(0L); // draws 0.73
        assertFalse(goal.computeActive());

        spider.getRandom().setSeed(7976L); // draws 0.16, then the goal's one-in-ten try comes up
        assertTrue(goal.computeActive());
        assertSame(prey, goal.entity);
    }
}
