/*
 * Copies pairs of adjacent columns of a row-major table into a flat interleaved buffer, passes
 * that buffer to the writer obtained from the settings, and stores the buffer back into the same
 * columns. run handles column pairs from startIndex up to but excluding endIndex. interpolate
 * walks SampleTable.points in windows, picks an x for each window from the search phase and mode,
 * and hands each window to InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.AudioSettings;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ColumnCopier implements Runnable {
	private static String[] labels;
	public final AudioSettings source;
	public final int startIndex, endIndex;
	public final double[][] values;

	//////////////////////////////////////////////////////////////////////////
	public ColumnCopier(
		AudioSettings source, int startIndex, int endIndex, double[][] values) {
		this.source = source;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.values = values;
	}

	//////////////////////////////////////////////////////////////////////////
	@Override
	public void run() {
		// Two slots per row, reused for every column pair; three rows give a length of 6.
		final double[] buffer = new double[2 * AudioSettings.rowCount(source)];
		for (int c = startIndex; c < endIndex; c++) {
			// Column pair c occupies columns 2c and 2c+1, so c = 2 uses columns 4 and 5.
			final int index = 2 * c;
			// Copy out
			for (int i = 0; i < AudioSettings.rowCount(source); i++) {
				final int arrayIndex = 2 * i;
				buffer[arrayIndex] = values[i][index];
				buffer[arrayIndex + 1] = values[i][index + 1];
			}
			// The copy-back loop below stores whatever the buffer holds after write into the same
			// two columns.
			AudioSettings.writerFor(source).write(buffer);
			// Copy back
			for (int i = 0; i < AudioSettings.rowCount(source); i++) {
				final int arrayIndex = 2 * i;
				values[i][index] = buffer[arrayIndex];
				values[i][index + 1] = buffer[arrayIndex + 1];
			}
		}
	}


 	//////////////////////////////////////////////////////////////////////////
	public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to a single wrap call and skips the window loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int count = CurveSampler.count();
		final double cap = SampleTable.points[0];
		Profiler.mark();
		do {
			double leftSide = 0.0;
			double x;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, cap 2.0 and tolerance 5 give leftSide 1.995.
				leftSide = cap - InterpolationSearch.tolerance * 1E-3d;
				// Advance while the following point is still below the first one
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < cap) {
					end++;
				}
				x = cap;
			}
			else {
				// In the active phase the window spans toInt(tolerance) points; tolerance 4 with
				// start = 0 gives end = 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				x = SampleTable.points[start];
				if (end < count) leftSide = SampleTable.points[end];
			}
			boolean subSearch = false;
			// A window whose end reaches count gets no wrap call, but start still advances below.
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint of leftSide and
						// x.
						x = 0.5d * (leftSide + x);
					}
					else {
						x = leftSide;
					}
				}
				subSearch = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < cap;
				if (InterpolationSearch.phase == Phase.ACTIVE || subSearch) {
					InterpolationSearch.wrap(sampler, x, start, end);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
				}
			}
			// Active or sub-search windows are skipped as a whole; otherwise start moves one
			// point, so windows overlap.
			if (InterpolationSearch.phase == Phase.ACTIVE || subSearch) {
				start = end + 1;
			}
			else {
				start++;
			}
		} while (start <= count - 1);
	}
}
