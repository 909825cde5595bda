package game.entity.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Point2;
import app.render3.MoveResult;
import app.search2.EntityType;

/** The ground navigation of a mob that avoids the sun, trimming the path it was given as the host does. */
class GroundNavigationTest {

    @Test
    void aShadedMobAvoidingTheSunWalksOnlyToTheLastShadedNodeOfItsPath() {
        World world = new World();
        app.path.World mob = new app.path.World(new EntityType<>("sun_shy_mob", null, 0.6F, 1.8F), world);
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
        navigation.trimPath();
        assertEquals(3, navigation.getPath().getNodeCount());
        assertEquals(2, navigation.getPath().getEndNode().x);
    }
}
