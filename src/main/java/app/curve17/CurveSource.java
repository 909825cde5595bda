package app.curve17;

import java.util.List;

/**
 * The merged list of cell boundaries along one axis of two grids (BitVoxelGrid.create): its
 * boundary values, and a walk over the merged cells that names, for each, the cell of the first
 * grid, the cell of the second and the merged cell's own index.
 */
public interface CurveSource {

    /** The boundary values; one more than the merged cells. */
    List<Double> samples();

    /** Hands each merged cell to the visitor, in order, while it answers true; false if one stopped. */
    boolean accepts(Visitor visitor);

    @FunctionalInterface
    interface Visitor {

        boolean visit(int first, int second, int merged);
    }
}
