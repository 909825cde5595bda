/*
 * Single-method factory that builds a segment sampler for callback type T from a target block
 * position.
 */
package app.render4;

import app.audio.resample2.SegmentSampler;

import app4.Callback;

import app.pathing.BlockPos;

@FunctionalInterface
public interface ResultFactory<T extends Callback> {
   public SegmentSampler<T> create(BlockPos target);
}
