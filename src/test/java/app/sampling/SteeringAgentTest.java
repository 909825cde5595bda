package app.sampling;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.AbstractMob;
import app.audio.resample.Creature;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app3.EffectType;

/** The target-tracking base of the mob's target goal, through the goal that extends it. */
class SteeringAgentTest {

    private static final EntityType<Creature> KIND = new EntityType<>("tracked", null, 0.6F, 0.6F);

    private World level;
    private app.path.World mob;
    private AbstractMob<Creature> goal;

    @BeforeEach
    void setUp() {
        level = new World();
        mob = new app.path.World(new EntityType<>("tracker", null, 0.6F, 1.8F), level);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.setEffect(EffectType.RANGE, 16.0);
        level.addEntity(mob);
        goal = new AbstractMob<>(mob, Creature.class, false);
    }

    private Creature at(double x) {
        Creature creature = new Creature(KIND, level);
        creature.setPosition(x, 64.0, 0.5);
        level.addEntity(creature);
        return creature;
    }

    @Test
    void aLiveTargetWithinFollowRangeStaysTheMobsTargetAndOneOutOfRangeIsDropped() {
        Creature near = at(10.5);
        goal.target = near;
        assertTrue(goal.isActive2());
        assertSame(near, mob.findCreature());

        goal.refresh();
        assertNull(mob.findCreature());
        goal.target = at(20.5);
        assertFalse(goal.isActive2());
    }

    @Test
    void aDeadTargetIsDropped() {
        Creature near = at(4.5);
        near.kill();
        goal.target = near;
        assertFalse(goal.isActive2());
    }

    @Test
    void aPlayerBehindAStoneWallIsDroppedAfter60CallsWithoutSightButNotBehindFoliage() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(level);
        player.setPosition(10.5, 64.0, 0.5);
        level.addEntity(player);
        AbstractMob<Creature> seeing = new AbstractMob<>(mob, Creature.class, true);
        seeing.target = player;
        for (int y = 64; y < 67; y++) {
            level.setBlock(new PackedVec3i(5, y, 0), Blocks.FOLIAGE.defaultState(), 3);
        }
        for (int i = 0; i < 100; i++) {
            assertTrue(seeing.isActive2());
        }

        for (int y = 64; y < 67; y++) {
            level.setBlock(new PackedVec3i(5, y, 0), Blocks.STONE.defaultState(), 3);
        }
        for (int i = 0; i < 60; i++) {
            assertTrue(seeing.isActive2());
        }
        assertFalse(seeing.isActive2());
    }
}
