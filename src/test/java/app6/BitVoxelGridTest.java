package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app4.Axis2;

/** The voxel shape held as bits, with bounds that grow as voxels are set. */
class BitVoxelGridTest {

    @Test
    void settingOneVoxelFillsItAndSpansTheBoundsOverIt() {
        BitVoxelGrid grid = new BitVoxelGrid(3, 3, 3);
        assertTrue(grid.isEmpty());
        grid.setVoxel(1, 1, 1, true, true);
        assertTrue(grid.isFilled(1, 1, 1));
        assertFalse(grid.isFilled(1, 1, 2));
        for (Axis2 axis : Axis2.values()) {
            assertEquals(1, grid.minOf(axis));
            assertEquals(2, grid.maxOf(axis));
        }
        // clearing leaves the bounds as they were
        grid.setVoxel(1, 1, 1, true, false);
        assertTrue(grid.isEmpty());
        assertEquals(2, grid.maxOf(Axis2.X));
    }

    @Test
    void aZSpanIsSetAndTestedAsOneRunAndACopyKeepsIt() {
        BitVoxelGrid grid = new BitVoxelGrid(2, 2, 4);
        grid.setSpan(1, 3, 1, 0, true);
        assertTrue(grid.isClearSpan(1, 3, 1, 0));
        assertFalse(grid.isClearSpan(0, 3, 1, 0));
        assertFalse(grid.isClearSpan(1, 5, 1, 0));
        BitVoxelGrid copy = new BitVoxelGrid(grid);
        assertTrue(copy.isFilled(1, 0, 1) && copy.isFilled(1, 0, 2));
        assertFalse(copy.isFilled(1, 0, 3));
    }
}
