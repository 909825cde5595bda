package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app4.Axis2;
import app6.BitVoxelGrid;
import sinks.Sink;

class VoxelGridTest {

    private static BitVoxelGrid solid(int sizeX, int sizeY, int sizeZ) {
        BitVoxelGrid grid = new BitVoxelGrid(sizeX, sizeY, sizeZ);
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                for (int z = 0; z < sizeZ; z++) {
                    grid.add(x, y, z, true, true);
                }
            }
        }
        return grid;
    }

    @Test
    void aSolidTwoByOneByOneGridMergesIntoOneBox() {
        Sink boxes = new Sink(null);
        solid(2, 1, 1).emitFaces(boxes, true);
        assertEquals(1, boxes.getEdges().size());
        assertArrayEquals(new int[] {0, 0, 0, 2, 1, 1}, boxes.getEdges().get(0));
        Sink cells = new Sink(null);
        solid(2, 1, 1).emitFaces(cells, false);
        assertEquals(2, cells.getEdges().size());
    }

    @Test
    void anLShapeGivesTwoBoxesAndTheCopyLeavesTheGridWhole() {
        BitVoxelGrid grid = solid(2, 2, 1);
        grid.setVoxel(1, 1, 0, false, false);
        Sink boxes = new Sink(null);
        grid.emitFaces(boxes, true);
        assertEquals(2, boxes.getEdges().size());
        int volume = 0;
        for (int[] box : boxes.getEdges()) {
            volume += (box[3] - box[0]) * (box[4] - box[1]) * (box[5] - box[2]);
        }
        assertEquals(3, volume);
        assertTrue(grid.isFilled(0, 0, 0) && grid.isFilled(1, 0, 0) && grid.isFilled(0, 1, 0));
    }

    @Test
    void theEdgesOfABoxAreTwelveRunsOrSixteenUnitEdges() {
        Sink runs = new Sink(null);
        solid(2, 1, 1).emitAll(runs, true);
        assertEquals(12, runs.getEdges().size());
        Sink units = new Sink(null);
        solid(2, 1, 1).emitAll(units, false);
        assertEquals(16, units.getEdges().size());
        List<int[]> lengths = new ArrayList<>(units.getEdges());
        for (int[] edge : lengths) {
            assertEquals(1, Math.abs(edge[3] - edge[0]) + Math.abs(edge[4] - edge[1]) + Math.abs(edge[5] - edge[2]));
        }
    }

    @Test
    void theEdgeAlongAnAxisIsOnePastTheLastSolidCell() {
        BitVoxelGrid grid = new BitVoxelGrid(1, 1, 5);
        grid.add(0, 0, 2, true, true);
        assertEquals(3, grid.findEdge(Axis2.Z, 0, 0));
        assertEquals(0, new BitVoxelGrid(1, 1, 5).findEdge(Axis2.Z, 0, 0));
        assertFalse(grid.isSolidAt(0, 0, 5));
        assertFalse(grid.isSolidAt(-1, 0, 2));
    }
}
