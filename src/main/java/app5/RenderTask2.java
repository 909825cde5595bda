/*
 * Processes interleaved value pairs in place, and places spans of a sampled path. run walks rows
 * startIndex up to endIndex of the shared buffer. For each row and label column it copies one
 * value pair per sample into a scratch buffer, lets the source's view fill it, and writes the
 * pairs back to the same slots. refine steps through SampleTable.points in spans chosen by the
 * static InterpolationSearch tolerance, phase and mode, and hands each span to
 * InterpolationSearch.wrap.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RenderTask2 implements Runnable {
	/**
	 * Only stores its arguments; the row range is half-open, so equal startIndex and endIndex
	 * leaves run with no rows to process.
	 */
	public RenderTask2(AudioSource source, long startIndex, long endIndex, long stride, long spacing, SampleBuffer buffer) {
		/* assign fields */
		this.source = source;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.stride = stride;
		this.spacing = spacing;
		this.buffer = buffer;
	}
	
	@Override public void run() {
		// One scratch buffer, holding two values per sample, is reused for every row and column,
		// so each column is fully gathered before the view fills it.
		SampleBuffer sourceBuffer = new SampleBuffer(2L * AudioSource.sampleCount(source), false);
		for (long rowIndex = startIndex; rowIndex < endIndex; ++rowIndex) {
			long offset = rowIndex * stride;
			for (long columnIndex = 0L; columnIndex < AudioSource.labelCount(source); ++columnIndex) {
				long sourceOffset = 2L * columnIndex;
				// Gather the column's value pairs, let the view fill them, then scatter them back.
				for (long index = 0L; index < AudioSource.sampleCount(source); ++index) {
					long sourceIndex = 2L * index;
					// The sample steps by spacing, the row by stride and the column by two; e.g.
					// spacing 8, stride 100, row 1, column 2, sample 3 gives 24+100+4 = 128.
					long targetIndex = index * spacing + offset + sourceOffset;
					sourceBuffer.put(sourceIndex, buffer.get(targetIndex));
					sourceBuffer.put(sourceIndex + 1L, buffer.get(targetIndex + 1L));
				}
				AudioSource.view(source).fill(sourceBuffer);
				for (long index = 0L; index < AudioSource.sampleCount(source); ++index) {
					long sourceIndex = 2L * index;
					long targetIndex = index * spacing + offset + sourceOffset;
					buffer.put(targetIndex, sourceBuffer.get(sourceIndex));
					buffer.put(targetIndex + 1L, sourceBuffer.get(sourceIndex + 1L));
				}
			}
		}
	}

	public void refine(CurveSampler path, CurveFlattener segment) {
		// A zero tolerance skips the span search and passes this task and the path straight to
		// wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int spanStartIndex = 0;
		int pathIndex = CurveSampler.count();
		// This bound is read once from the first point and stays fixed for the whole loop.
		double startPathOffsetBound = SampleTable.points[0];
		Profiler.mark();
		do {
			double endPathOffsetBound = 0.0;
			int spanEndIndex;
			double startOffset;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				endPathOffsetBound = startPathOffsetBound - InterpolationSearch.tolerance * (0.001d);
				spanEndIndex = spanStartIndex;
				// Extend the span over the following points that lie below the first point.
				while (spanEndIndex < pathIndex - 1 && SampleTable.points[spanEndIndex + 1] < startPathOffsetBound) {
					spanEndIndex++;
				}
				startOffset = startPathOffsetBound;
			} else {
				// Active spans hold floor(tolerance) points: tolerance 3.7 from start 0 gives end
				// 2, and the next span starts at 3.
				spanEndIndex = MathUtil.floor(InterpolationSearch.tolerance) + spanStartIndex - 1;
				startOffset = SampleTable.points[spanStartIndex];
				if (spanEndIndex < pathIndex) {
					endPathOffsetBound = SampleTable.points[spanEndIndex];
				}
			}
			boolean pending = false;
			if (spanEndIndex < pathIndex) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START use the midpoint, e.g. start 2 and
						// end 4 give 3.
						startOffset = 0.5 * (endPathOffsetBound + startOffset);
					} else {
						startOffset = endPathOffsetBound;
					}
				}
				pending = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[spanStartIndex] < startPathOffsetBound;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(path, startOffset, spanStartIndex, spanEndIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), startOffset, 0.0);
				}
			}
			// A placed span moves the start past its end; otherwise the start moves one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
				spanStartIndex = spanEndIndex + 1;
			} else {
				spanStartIndex++;
			}
		} while (spanStartIndex <= pathIndex - 1);
	}
	
	public final AudioSource source;
	public final SampleBuffer buffer;
	public final long startIndex;
	public final long endIndex;
	public final long stride;
	public final long spacing;
}
