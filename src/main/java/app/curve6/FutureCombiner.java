/*
 * Merges two futures of int combiners lazily: once both inputs resolve, the pipeline resolves the
 * pair, shifting each range before the abstract range combine runs.
 */
package app.curve6;

import ai.patrol.Step;

import app.render2.Pipeline;

import app6.IntCombiner;

import app.render4.LineLookup;

import app11.Future;

public interface FutureCombiner extends Step {

    int combine(LineLookup lookup, IntCombiner left, IntCombiner right, int lo, int hi);

    default <R extends IntCombiner> Future<R> combine(
        Pipeline<R> pipeline,
        Future<R> fa,
        Future<R> fb
    ) {
        // Nothing is awaited until this future is read; fa is then awaited before fb.
        return () -> {
            R left = fa.get();
            R right = fb.get();
            return pipeline.resolveWithPair(
                (lo, hi) -> {
                    pipeline.shiftRange(lo, hi);
                    return combine(pipeline, left, right, lo, hi);
                },
                left,
                right
            );
        };
    }
}
