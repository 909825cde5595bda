package ai.memory.goal;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app4.Axis2;

/**
 * A voxel grid under the member names that its bit-set form ({@link app6.BitVoxelGrid}) and the
 * tree feature use. Each of these names is the {@link VoxelGrid} member of the same role: a
 * subclass gives {@link #isFilled}, {@link #minOf} and {@link #maxOf}, and the grid's own walks
 * (edges, boxes, spans) read them through {@link #isSolid}, {@link #minBound} and
 * {@link #maxBound}.
 */
public abstract class ScanBoard extends VoxelGrid {

    protected ScanBoard(int sizeX, int sizeY, int sizeZ) {
        super(sizeX, sizeY, sizeZ);
    }

    /** The grid itself where it is a board, else a board that reads and writes the grid. */
    public static ScanBoard of(VoxelGrid grid) {
        if (grid instanceof ScanBoard) {
            return (ScanBoard) grid;
        }
        return new ScanBoard(grid.sizeX, grid.sizeY, grid.sizeZ) {
            @Override
            public boolean isFilled(int x, int y, int z) {
                return grid.isSolid(x, y, z);
            }

            @Override
            public void setVoxel(int x, int y, int z, boolean updateBounds, boolean filled) {
                grid.setVoxel(x, y, z, updateBounds, filled);
            }

            @Override
            public int minOf(Axis2 axis) {
                return grid.minBound(axis);
            }

            @Override
            public int maxOf(Axis2 axis) {
                return grid.maxBound(axis);
            }
        };
    }

    /** Whether the cell, inside the grid, is solid. */
    public abstract boolean isFilled(int x, int y, int z);

    public abstract int minOf(Axis2 axis);

    public abstract int maxOf(Axis2 axis);

    @Override
    public boolean isSolid(int x, int y, int z) {
        return isFilled(x, y, z);
    }

    @Override
    public int minBound(Axis2 axis) {
        return minOf(axis);
    }

    @Override
    public int maxBound(Axis2 axis) {
        return maxOf(axis);
    }

    /** Whether the bounds hold no cell along some axis. */
    public boolean isEmpty() {
        return hasEmptyAxis();
    }

    /** Whether every cell of column (x, y) from fromZ up to, not including, toZ is solid. */
    public boolean isClearSpan(int fromZ, int toZ, int x, int y) {
        return isRunSolid(fromZ, toZ, x, y);
    }

    /** Sets the cells of column (x, y) from fromZ up to, not including, toZ; the bounds stay. */
    public void setSpan(int fromZ, int toZ, int x, int y, boolean filled) {
        fillRun(fromZ, toZ, x, y, filled);
    }

    /** The cell's value, false outside the grid. */
    public boolean valueAt(int x, int y, int z) {
        return isSolidAt(x, y, z);
    }

    /** Sets one cell; with updateBounds a filled cell widens the bounds. */
    public void add(int x, int y, int z, boolean updateBounds, boolean filled) {
        setVoxel(x, y, z, updateBounds, filled);
    }

    public void rasterize(CurveSampler sampler, CurveFlattener flattener) {
        search(sampler, flattener);
    }
}
