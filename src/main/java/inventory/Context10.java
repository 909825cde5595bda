/*
 * Extends Measurement with accessors for packed integer 3D settings, a block state, and a chunk
 * result whose type the caller chooses.
 */
package inventory;

import app.pathing.PackedVec3i;

import app.Measurement;

import app.spectrum.state.BlockState2;

import chunk.ChunkResult;

public interface Context10 extends Measurement
{
	@Override
	public abstract double getReading();

	@Override
	public abstract double getScale();

	@Override
	public abstract double getOffset();

	public abstract PackedVec3i getSettings();

	public abstract BlockState2 getState();

	/**
	 * T is inferred only from the caller's target type, and nothing here checks it against what an
	 * implementation returns.
	 */
	public abstract <T extends ChunkResult> T resolve();
}
