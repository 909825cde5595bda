package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.pathing.PackedVec3i;

/** The registered decorator that sets the faces of a sunken box. */
class TerrainFeatureTest {

    private static final PackedVec3i ORIGIN = new PackedVec3i(0, 64, 0);

    private static final BlockState STATE = Blocks.COBBLESTONE.defaultBlockState();

    /** Runs the registered decorator at the origin of a new world and gives the cells it set. */
    private static Set<PackedVec3i> placed(long seed) {
        Registration.registerAll();
        World world = new World();
        assertTrue(Holder.DECORATORS.get(new ResourceLocation("terrain_feature"))
            .sampleInternal(world, new Random(seed), ORIGIN, STATE));
        Set<PackedVec3i> cells = new HashSet<>();
        for (int x = -1; x <= 8; x++) {
            for (int y = 58; y <= 72; y++) {
                for (int z = -1; z <= 8; z++) {
                    PackedVec3i pos = new PackedVec3i(x, y, z);
                    if (world.getBlockState(pos).equals(STATE)) {
                        cells.add(pos);
                    }
                }
            }
        }
        return cells;
    }

    @Test
    void eachCellSetLiesOnOneFaceOfABoxOfFourToSixCellsSunkOneToThreeBlocks() {
        int set = 0;
        int faces = 0;
        for (long seed = 0; seed < 20; seed++) {
            Set<PackedVec3i> cells = placed(seed);
            int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
            int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
            for (PackedVec3i cell : cells) {
                int[] c = {cell.getX(), cell.getY(), cell.getZ()};
                for (int axis = 0; axis < 3; axis++) {
                    min[axis] = Math.min(min[axis], c[axis]);
                    max[axis] = Math.max(max[axis], c[axis]);
                }
            }
            assertEquals(0, min[0]);
            assertEquals(0, min[2]);
            assertTrue(min[1] >= 61 && min[1] <= 63, "sunk 1 to 3 blocks: " + min[1]);
            int[] sides = new int[3];
            for (int axis = 0; axis < 3; axis++) {
                sides[axis] = max[axis] - min[axis] + 1;
                assertTrue(sides[axis] >= 4 && sides[axis] <= 6, "side " + sides[axis]);
            }
            for (PackedVec3i cell : cells) {
                int[] c = {cell.getX(), cell.getY(), cell.getZ()};
                int onBounds = 0;
                for (int axis = 0; axis < 3; axis++) {
                    if (c[axis] == min[axis] || c[axis] == max[axis]) {
                        onBounds++;
                    }
                }
                assertEquals(1, onBounds, "a face cell, not an edge or inside: " + cell);
            }
            set += cells.size();
            faces += 2 * ((sides[0] - 2) * (sides[1] - 2) + (sides[1] - 2) * (sides[2] - 2) + (sides[0] - 2) * (sides[2] - 2));
        }
        double share = set / (double) faces;
        assertTrue(share > 0.85 && share < 0.95, "about nine in ten face cells: " + share);
    }
}
