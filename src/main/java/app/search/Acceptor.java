/*
 * Declares a generic check that decides whether a block state at a position is accepted.
 */
package app.search;

import app.pathing.PackedVec3i;

import app.render2.SpatialIndex;

import aac.spectrum.BlockState;

public interface Acceptor<A> {

	boolean accept(BlockState state, SpatialIndex index, PackedVec3i pos, A argument);
}
