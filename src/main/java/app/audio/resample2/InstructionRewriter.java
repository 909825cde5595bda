/*
 * Forwards each visitor callback to the wrapped RewriteDelegate and adds scheduleBlocks, which
 * walks the points in SampleTable.points and hands ranges of them to InterpolationSearch.wrap.
 * With a zero tolerance the whole path goes to wrap in one call. Otherwise each pass of a loop
 * picks an end index and a boundary value from the current phase and mode, calls wrap, then moves
 * the start index forward until it passes the last point.
 */
package app.audio.resample2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.io.IOException;

import app.search.ChunkReader;

import app.curve11.ExpressionResult;

import ai.memory.goal.Cursor;
import ai.memory.goal.RewriteDelegate;

import app.path.LabelNode;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.VisitorBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class InstructionRewriter implements VisitorBase {
    private static String[] labels;
    public final RewriteDelegate delegate;

    public InstructionRewriter(RewriteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public ExpressionResult parseExpression(Cursor cursor) throws IOException {
        return delegate.rewriteCursor(cursor);
    }

    @Override
    public ChunkReader emitResult(ExpressionResult result) throws IOException {
        return delegate.rewriteResult(result);
    }

    @Override
    public void visitCursor(Cursor cursor) throws IOException {
        delegate.applyCursor(cursor);
    }

    @Override
    public void visitPair(ExpressionResult reader, ExpressionResult reader2) {
        delegate.applyPair(reader, reader2);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void visitLabel(LabelNode labelNode) {
        delegate.applyLabel(labelNode);
    }

    /**
     * Uses the static tolerance, phase and mode of InterpolationSearch, so their values at call
     * time decide how the points are split.
     */
    public void scheduleBlocks(CurveSampler path, CurveFlattener flattener) {
        // A zero tolerance skips the loop entirely and hands the whole path over at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lastBoundary = 0.0;
            double nextBoundary;
            int i;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower boundary sits tolerance/1000 below the target, e.g. target 2.0 with
                // tolerance 5 gives 1.995.
                lastBoundary = target - InterpolationSearch.tolerance * 0.001;
                i = start;
                // skip ahead over points that are still below the target
                while (i < count - 1 && SampleTable.points[i + 1] < target) {
                    i++;
                }
                nextBoundary = target;
            } else {
                // In the active phase a block covers toInt(tolerance) points from start, e.g.
                // tolerance 4 and start 0 give i = 3.
                i = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                nextBoundary = SampleTable.points[start];
                if (i < count) {
                    lastBoundary = SampleTable.points[i];
                }
            }
            boolean advance = false;
            // When the block would run past the last point, nothing is handed to wrap on this
            // pass.
            if (i < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Neither CURRENT nor START: use the midpoint of both boundaries, e.g. 1.0
                        // and 3.0 give 2.0.
                        nextBoundary = 0.5 * (lastBoundary + nextBoundary);
                    } else {
                        nextBoundary = lastBoundary;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, nextBoundary, start, i);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), nextBoundary, 0.0);
                }
            }
            // continue after the handled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = i + 1;
            } else {
                start++;
            }
            // Start only grows, by one or past the block, so the loop ends once it passes the last
            // index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
