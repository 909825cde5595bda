package game.entity.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Point2;
import app.render3.MoveResult;
import app.search2.EntityType;

/** The ground navigation of a mob: the straight-walk check, and the trim of a path for a mob that avoids the sun, as the host's navigation runs them. */
class GroundNavigationTest {

    private static final EntityType<app.path.World> MOB = new EntityType<>("walk_test_mob", null, 0.6F, 1.8F);

    @Test
    void aShadedMobAvoidingTheSunWalksOnlyToTheLastShadedNodeOfItsPath() {
        World world = new World();
        app.path.World mob = new app.path.World(MOB, world);
        mob.setPosition(0.5, 64.0, 0.5);
        List<Point2> nodes = new ArrayList<>();
        for (int x = 0; x < 9; x++) {
            nodes.add(new Point2(x, 64, 0));
            if (x < 3) {
                world.setBlock(new BlockPos(x, 70, 0), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        GroundNavigation navigation = new GroundNavigation(mob, world);
        navigation.setActive(true);
        navigation.moveTo(new MoveResult(nodes, new PackedVec3i(8, 64, 0), true), 1.0);
        assertEquals(3, navigation.getPath().getNodeCount());
        assertEquals(2, navigation.getPath().getEndNode().x);
    }

    @Test
    void aMobWalksStraightOverAnOpenStoneFloorButNotOverLavaOrWater() {
        World world = new World();
        app.path.World mob = new app.path.World(MOB, world);
        mob.setPosition(0.5, 64.0, 0.5);
        for (int x = -4; x <= 9; x++) {
            for (int z = -4; z <= 4; z++) {
                world.setBlockState(new PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
            }
        }
        GroundNavigation navigation = new GroundNavigation(mob, world);
        Vec3 start = new Vec3(0.5, 64.0, 0.5);
        Vec3 end = new Vec3(6.5, 64.0, 0.5);
        assertTrue(navigation.sweepCollides(start, end, 1, 2, 1));
        world.setBlockState(new PackedVec3i(3, 63, 0), Blocks.LAVA.defaultState(), 3);
        assertFalse(navigation.sweepCollides(start, end, 1, 2, 1));
        world.setBlockState(new PackedVec3i(3, 63, 0), Blocks.WATER.defaultState(), 3);
        assertFalse(navigation.sweepCollides(start, end, 1, 2, 1));
    }
}
