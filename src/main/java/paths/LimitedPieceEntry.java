package paths;

import weights.WeightedPiece;

/** An entry of aac.spectrum.VillagePieceRegistry's piece table, as the table makes it: a weighted piece type. */
public class LimitedPieceEntry extends WeightedPiece {

    public LimitedPieceEntry(Class pieceClass, int weight, int instanceLimit) {
        super(pieceClass, weight, instanceLimit);
    }
}
