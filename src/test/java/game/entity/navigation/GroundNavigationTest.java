package game.entity.navigation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.EntityType;

/** The straight-walk check of the ground navigation, as the host's navigation asks it before trimming a path. */
class GroundNavigationTest {

    private static final EntityType<app.path.World> MOB = new EntityType<>("walk_test_mob", null, 0.6F, 1.8F);

    @Test
    void aMobWalksStraightOverAnOpenStoneFloorButNotOverLava() {
        World world = new World();
        app.path.World mob = new app.path.World(MOB, world);
        mob.setPosition(0.5, 64.0, 0.5);
        for (int x = -4; x <= 9; x++) {
            for (int z = -4; z <= 4; z++) {
                world.setBlockState(new PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
            }
        }
        GroundNavigation navigation = new GroundNavigation(mob, world);
        // the host's navigation makes its path finder as it is made
        navigation.createNodeEvaluator(16);
        Vec3 start = new Vec3(0.5, 64.0, 0.5);
        Vec3 end = new Vec3(6.5, 64.0, 0.5);
        assertTrue(navigation.sweepCollides(start, end, 1, 2, 1));
        world.setBlockState(new PackedVec3i(3, 63, 0), Blocks.LAVA.defaultState(), 3);
        assertFalse(navigation.sweepCollides(start, end, 1, 2, 1));
    }
}
