package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import world.World3;

/** The sit-on-block goal of a tamed pet, run as the host runs its goals. */
class ProgressBarTest {

    private final World world = new World();

    private final World3 cat = new World3(new EntityType<>("cat", null, 0.6F, 0.7F), world);

    private final ProgressBar goal = new ProgressBar(cat, 1.0);

    @Test
    void aTamePetChoosesAChestNoOneHasOpenWithRoomAboveAndSitsThereOnlyOnceItArrives() {
        PackedVec3i chest = new PackedVec3i(2, 63, 0);
        world.setBlockState(chest, Blocks.COUNTED.defaultBlockState(), 3);
        cat.setPosition(0.5, 64.0, 0.5);
        assertFalse(goal.computeActive(), "a pet that is not tame sits nowhere");

        cat.setEnabled(true);
        assertTrue(goal.computeActive());
        assertEquals(chest, goal.currentNode);
        goal.reset();
        assertFalse(cat.isEngaged());

        world.setBlockState(chest.above(), Blocks.STONE.defaultBlockState(), 3);
        goal.repathTimer = 0;
        assertFalse(goal.computeActive(), "a chest with a block on it is no seat");
    }
}
