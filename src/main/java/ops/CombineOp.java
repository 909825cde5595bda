package ops;

/** How two grids' values for one cell combine into the merged grid's value (BitVoxelGrid.create). */
@FunctionalInterface
public interface CombineOp {

    boolean test(boolean first, boolean second);
}
