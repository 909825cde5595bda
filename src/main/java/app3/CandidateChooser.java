/*
 * Declares a resettable chooser that attempts one pick per call for a slot, time index and world
 * position.
 */
package app3;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve.fit.Anchor2;

import app.curve11.Context2;

import app.sampling.Slot;

public interface CandidateChooser {
	void reset();
	/**
	 * The boolean reports whether the pick succeeded; anchorsOut and rng are supplied by the
	 * caller.
	 */
	boolean tryPick(
			Context2 ctx,
			int timeIndex,


			Slot slot,
			PackedVec3i worldPos,
			List<Anchor2> anchorsOut,
			Random rng);
}
