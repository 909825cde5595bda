package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import app2.Direction;
import app6.BitVoxelGrid;

/** A voxel grid hands each face of its solid runs to the span sink it fills. */
class SpanSinkTest {

    @Test
    void aSingleSolidCellGivesOneFaceTowardEachOfTheSixSides() {
        BitVoxelGrid grid = new BitVoxelGrid(1, 1, 1);
        grid.add(0, 0, 0, true, true);
        List<Direction> sides = new ArrayList<>();
        List<String> places = new ArrayList<>();
        grid.fillAll((axis, x, y, z) -> {
            sides.add(axis);
            places.add(x + "," + y + "," + z);
        });
        assertEquals(6, sides.size());
        assertEquals(EnumSet.of(Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST,
                Direction.EAST), EnumSet.copyOf(sides));
        assertEquals(List.of("0,0,0", "0,0,0", "0,0,0", "0,0,0", "0,0,0", "0,0,0"), places);

        // an empty grid has no faces
        List<Direction> none = new ArrayList<>();
        new BitVoxelGrid(2, 2, 2).fillAll((axis, x, y, z) -> none.add(axis));
        assertEquals(List.of(), none);
    }
}
