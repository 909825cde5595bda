package app.audio.resample2;

import a.b.c.m;
import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;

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

    public void scheduleBlocks(CurveSampler path, CurveFlattener flattener) {
        // Zero tolerance hands the whole path to wrap and skips block scheduling entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The target stays at the first sample for the whole loop, so SampleTable.points must hold
        // at least one element.
        double target = SampleTable.points[0];
        m.a();
        while (true) {
            double lastBoundary = 0.0;
            double nextBoundary;
            int i;
            if (InterpolationSearch.phase != ap.a) {
                // Lower boundary sits just under the target: tolerance 5 and target 10 give 9.995.
                lastBoundary = target - InterpolationSearch.tolerance * 0.001;
                i = start;
                // skip ahead over points that are still below the target
                while (i < count - 1 && SampleTable.points[i + 1] < target) {
                    i++;
                }
                nextBoundary = target;
            } else {
                // The block ends d.a(tolerance) - 1 points past start; it can overrun count, and
                // then nothing is emitted.
                i = d.a(InterpolationSearch.tolerance) + start - 1;
                nextBoundary = SampleTable.points[start];
                if (i < count) {
                    lastBoundary = SampleTable.points[i];
                }
            }
            boolean advance = false;
            if (i < count) {
                if (InterpolationSearch.mode != ao.a) {
                    if (InterpolationSearch.mode != ao.c) {
                        // Midpoint of the two boundaries, e.g. 2.0 and 4.0 give 3.0.
                        nextBoundary = 0.5 * (lastBoundary + nextBoundary);
                    } else {
                        nextBoundary = lastBoundary;
                    }
                }
                // Only phase b with the start point still below the target emits a whole range.
                advance = InterpolationSearch.phase == ap.b && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == ap.a || advance) {
                    InterpolationSearch.emit(path, nextBoundary, start, i);
                } else {
                    InterpolationSearch.emitPoint(CurveSampler.current(), nextBoundary, 0.0);
                }
            }
            // continue after the handled range, otherwise stay at the same start
            if (InterpolationSearch.phase == ap.a || advance) {
                start = i + 1;
            }
            // Stop once start has moved past the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
