/*
 * Declares two abstract operations: testing a block position against a block-state predicate, and
 * computing a position offset.
 */
package aac.spectrum;

import java.util.function.Predicate;

import app.pathing.BlockPos;

import app.curve15.Kind;

public interface TargetMatcher {
    public boolean matches(
        BlockPos blockPos, Predicate<BlockState> isPartOfTarget
    );

    public BlockPos offset(
        Kind pos, BlockPos blockPos
    );
}
