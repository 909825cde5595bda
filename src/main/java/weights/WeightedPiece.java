package weights;

/**
 * One piece type of a village's piece table: the piece class, its weight in the weighted pick,
 * how many pieces of it a village may hold ({@code instanceLimit}; 0 for no limit) and how many it
 * holds so far.
 */
public class WeightedPiece {

    public final Class pieceClass;

    public final int weight;

    public int instanceCount;

    public int instanceLimit;

    public WeightedPiece(Class pieceClass, int weight, int instanceLimit) {
        this.pieceClass = pieceClass;
        this.weight = weight;
        this.instanceLimit = instanceLimit;
    }

    /** Whether another piece of this type may be placed at the depth: while it has room left. */
    public boolean shouldSplit(int depth) {
        return isReusable();
    }

    /** Whether the type has room for another piece: always for a type without a limit. */
    public boolean isReusable() {
        return instanceLimit == 0 || instanceCount < instanceLimit;
    }
}
