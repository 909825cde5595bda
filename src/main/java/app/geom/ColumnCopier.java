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
		AudioSettings p_audio, int p_startIndex, int p_endIndex, double[][] p_values) {
		this.source = p_audio;
		this.startIndex = p_startIndex;
		this.endIndex = p_endIndex;
		this.values = p_values;
	}

	//////////////////////////////////////////////////////////////////////////
	@Override
	public void run() {
		final double[] buffer = new double[2 * AudioSettings.rowCount(source)];
		// Column c sits in the interleaved pair values[i][2c] and values[i][2c+1], so c = 3 reads
		// slots 6 and 7; endIndex itself is excluded.
		for (int c = startIndex; c < endIndex; c++) {
			final int index = 2 * c;
			// Copy out
			for (int i = 0; i < AudioSettings.rowCount(source); i++) {
				final int arrayIndex = 2 * i;
				buffer[arrayIndex] = values[i][index];
				buffer[arrayIndex + 1] = values[i][index + 1];
			}
			// The writer changes the buffer in place, so each column is gathered, written, then
			// copied back into every row.
			AudioSettings.writerFor(source).write(buffer);
			// Copy back
			for (int i1 = 0; i1 < AudioSettings.rowCount(source); i1++) {
				final int arrayIndex = 2 * i1;
				values[i1][index] = buffer[arrayIndex];
				values[i1][index + 1] = buffer[arrayIndex + 1];
			}
		}
	}


 	//////////////////////////////////////////////////////////////////////////
	public void interpolate(CurveSampler p_sampler, CurveFlattener p_flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, p_sampler);
			return;
		}
		int i1 = 0;
		final int count = CurveSampler.count();
		final double cap = SampleTable.points[0];
		Profiler.mark();
		do {
			double leftSide = 0.0;
			double x;
			int i2;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The left side sits tolerance thousandths below the first point; tolerance 2
				// gives cap - 0.002.
				leftSide = cap - InterpolationSearch.tolerance * 1E-3d;
				// Advance while the following point is still below the first one
				i2 = i1;
				while (i2 < count - 1 && SampleTable.points[i2 + 1] < cap) {
					i2++;
				}
				x = cap;
			}
			else {
				// In the active phase the window spans toInt(tolerance) points; tolerance 4 with
				// i1 = 0 gives i2 = 3.
				i2 = MathUtil.toInt(InterpolationSearch.tolerance) + i1 - 1;
				x = SampleTable.points[i1];
				if (i2 < count) leftSide = SampleTable.points[i2];
			}
			boolean subSearch = false;
			// A window running past the last point is neither filled nor emitted.
			if (i2 < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						x = 0.5d * (leftSide + x);
					}
					else {
						x = leftSide;
					}
				}
				subSearch = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i1] < cap;
				if (InterpolationSearch.phase == Phase.ACTIVE || subSearch) {
					InterpolationSearch.wrap(p_sampler, x, i1, i2);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || subSearch) {
				i1 = i2 + 1;
			}
			else {
				i1++;
			}
		} while (i1 <= count - 1);
	}
}
