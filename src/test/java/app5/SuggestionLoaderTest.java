package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.NavOptions;
import app.curve4.BoardHelper;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;
import app4.render2.GoalConfig;

/** The goal that picks a nearby point of the world for its mob. */
class SuggestionLoaderTest {

    private static final PackedVec3i NEAR = new PackedVec3i(5, 64, 0);

    private static final PackedVec3i FAR = new PackedVec3i(0, 64, 10);

    private final Context2 world = new Context2();

    private final BoardHelper mob = mob();

    private final SuggestionLoader goal = new SuggestionLoader(mob, new GoalConfig());

    private BoardHelper mob() {
        BoardHelper mob = new BoardHelper(new EntityType<>("visitor", null, 0.7F, 0.6F), world);
        mob.setPosition(0.5, 64.0, 0.5);
        return mob;
    }

    @Test
    void theNearestPointNotYetTriedIsTargetedAndOnceAllAreTriedTheyAreForgotten() {
        world.getPointRegistry().add(FAR, NavOptions.SECONDARY, 1);
        world.getPointRegistry().add(NEAR, NavOptions.PRIMARY, 1);
        goal.tick();
        assertEquals(NEAR, BoardHelper.getTargetBlock(mob));
        assertEquals(200, BoardHelper.getCooldown(mob));

        BoardHelper.getWaypoints(mob).add(NEAR);
        goal.tick();
        assertEquals(FAR, BoardHelper.getTargetBlock(mob));

        BoardHelper.getWaypoints(mob).add(FAR);
        goal.tick();
        assertEquals(NEAR, BoardHelper.getTargetBlock(mob));
        assertTrue(BoardHelper.getWaypoints(mob).isEmpty());
    }

    @Test
    void itLooksOnlyWhenItsCooldownIsOverAndTheMobWantsToSearch() {
        assertFalse(goal.canApply());
        BoardHelper.setSearching(mob, true);
        assertTrue(goal.canApply());
        BoardHelper.setCooldown(mob, 1);
        assertFalse(goal.canApply());
    }
}
