package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve18.Vec3;
import app.curve20.World;
import app.geometry.Blocks;

class PathfinderTest {

    /** The client's world, which the pathfinder reads its blocks from. */
    private final World world = Context.create().world;

    /** A stone floor at y 0 around (x0, z0), 40 long in x and 17 wide in z. */
    private void floor(int x0, int z0) {
        for (int x = x0 - 3; x <= x0 + 36; x++) {
            for (int z = z0 - 8; z <= z0 + 8; z++) {
                world.setBlockState(new PackedVec3i(x, 0, z), Blocks.SOLID.defaultBlockState(), 3);
            }
        }
    }

    private static List<String> cells(List<Node> path, int x0, int z0) {
        List<String> cells = new ArrayList<>();
        for (Node node : path) {
            cells.add((int) node.pos().x - x0 + "," + (int) node.pos().y + "," + ((int) node.pos().z - z0));
        }
        return cells;
    }

    @Test
    void overAFlatFloorThePathRunsStraightUntilTheNextStepIsWithinNineOfTheGoal() {
        int x0 = 1000;
        int z0 = 1000;
        floor(x0, z0);

        List<Node> path = Pathfinder.findPath(new Vec3(x0, 1, z0), new Vec3(x0 + 15, 1, z0));

        // from the last node back to the first step; the start itself is not on it
        assertEquals(List.of("5,1,0", "4,1,0", "3,1,0", "2,1,0", "1,1,0"), cells(path, x0, z0));
    }

    @Test
    void aWallAcrossTheWayIsWalkedAround() {
        int x0 = 1000;
        int z0 = 2000;
        floor(x0, z0);
        for (int z = z0 - 2; z <= z0 + 2; z++) {
            for (int y = 1; y <= 2; y++) {
                world.setBlockState(new PackedVec3i(x0 + 5, y, z), Blocks.SOLID.defaultBlockState(), 3);
            }
        }

        List<String> path = cells(Pathfinder.findPath(new Vec3(x0, 1, z0), new Vec3(x0 + 20, 1, z0)), x0, z0);

        assertTrue(path.contains("5,1,3"), "it passes the wall beside its end: " + path);
        assertEquals("11,1,3", path.get(0));
        assertEquals("1,1,0", path.get(path.size() - 1));
        for (String cell : path) {
            int x = Integer.parseInt(cell.split(",")[0]);
            int z = Integer.parseInt(cell.split(",")[2]);
            assertTrue(x != 5 || Math.abs(z) > 2, "no step in the wall: " + cell);
        }
    }

    @Test
    void aGoalWithinNineOfTheFirstStepEndsTheSearchAtTheStart() {
        int x0 = 1000;
        int z0 = 3000;
        floor(x0, z0);

        assertTrue(Pathfinder.findPath(new Vec3(x0, 1, z0), new Vec3(x0 + 5, 1, z0)).isEmpty());
    }
}
