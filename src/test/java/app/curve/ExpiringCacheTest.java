package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.NavOptions;
import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;
import keyframe.Keyframe;

class ExpiringCacheTest {

    private static final EntityType<Walker> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private static final class Walker extends MovingEntity {
        Walker(World world) {
            super(WALKER, world);
        }
    }

    private final Context2 level = new Context2();

    private final Walker walker = new Walker(level);

    private final ExpiringCache behaviour = new ExpiringCache(0.7F);

    /** A walker at the origin and two taken tickets, one 8 and one 12 blocks east. */
    ExpiringCacheTest() {
        walker.setPosition(0.5, 64.0, 0.5);
        for (int x : new int[] {8, 12}) {
            PackedVec3i ticket = new PackedVec3i(x, 64, 0);
            level.getTicketStorage().add(ticket, NavOptions.DEFAULT, 1);
            level.getTicketStorage().take(ticket);
        }
    }

    /** Runs the behaviour at the game time as the host does: a start only where it is due. */
    private boolean runAt(int time) {
        level.tickCount = time;
        if (!behaviour.isExpired(level, walker)) {
            return false;
        }
        behaviour.refreshEntries(level, walker, time);
        return true;
    }

    private int walkTargetX() {
        Keyframe walk = (Keyframe) walker.getHolder().get(Keys.ENTITY).orElseThrow();
        assertEquals(0.7F, walk.getSpeed());
        return (int) Math.floor(walk.getTarget().x);
    }

    @Test
    void itWalksToTheNearerTicketAndOnItsNextRefreshToTheOther() {
        assertTrue(runAt(100));
        assertEquals(8, walkTargetX());
        // not again within 20 ticks of the refresh (plus its jitter)
        assertFalse(runAt(110));
        assertTrue(runAt(160));
        assertEquals(12, walkTargetX());
    }

    @Test
    void withoutATakenTicketInRangeItDoesNotStart() {
        Context2 empty = new Context2();
        Walker alone = new Walker(empty);
        alone.setPosition(0.5, 64.0, 0.5);
        empty.tickCount = 100;
        assertFalse(behaviour.isExpired(empty, alone));
    }
}
