package app2.codec;

import aac.spectrum.BlockState;
import app.curve11.Scorer;
import app.pathing.PackedVec3i;

/**
 * Computes the int value of a block state, such as its colour index, from the state and, when
 * they are known, the view of the world around it and the position; scorer and pos may be null.
 */
@FunctionalInterface
public interface Rule {

    int apply(BlockState state, Scorer scorer, PackedVec3i pos, int index);
}
