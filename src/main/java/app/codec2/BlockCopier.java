/*
 * Transforms a row-major array in place one column at a time over the columns from start up to
 * end, and separately walks the sample table, passing each chosen value and point range to
 * InterpolationSearch.wrap.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Buffer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Runs the buffer's column transform over a range of columns of a row-major array.
 */
public class BlockCopier implements Runnable {
	private static String[] labels;
	public final int start;
	public final int end;
	public final double[] out;
	public final boolean flag;
	public final Buffer buffer;

	public BlockCopier(Buffer buffer, int start, int end, double[] out, boolean flag) {
		super();
		this.buffer = buffer;
		this.start = start;
		this.end = end;
		this.out = out;
		this.flag = flag;
	}

	@Override
	public void run() {
		// One scratch array sized to the row count is reused for every column in the range.
		double[] column = new double[Buffer.rows(buffer)];
		for (int col = start; col < end; col++) {
			// gather the column, transform it, then write it back in place
			for (int row = 0; row < Buffer.rows(buffer); row++) {
				// Element (row, col) sits at row * columns + col; with 4 columns, row 1 of column
				// 2 is index 6.
				column[row] = out[row * Buffer.columns(buffer) + col];
			}
			// The transform must change column in place, because that same array is written back
			// below.
			Buffer.columnTransform(buffer).transform(column, flag);
			for (int row = 0; row < Buffer.rows(buffer); row++) {
				out[row * Buffer.columns(buffer) + col] = column[row];
			}
		}
	}

	public void flatten(CurveSampler sampler, CurveFlattener target) {
		// With zero tolerance the whole walk is handed to wrap and nothing else runs.
		if (InterpolationSearch.tolerance == 0d) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int j = 0;
		int n = CurveSampler.count();
		double span = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double prev = 0d;
			int index;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// prev sits just below the first point, offset by tolerance / 1000.
				prev = span - InterpolationSearch.tolerance * 1e-3d;
				// advance while the next point is still below the first one
				index = j;
				while (index < n - 1 && SampleTable.points[index + 1] < span) {
					index++;
				}
				value = span;
			} else {
				// window spans a fixed number of points
				index = MathUtil.toInt(InterpolationSearch.tolerance) + j - 1;
				value = SampleTable.points[j];
				// The window end can pass the last point; then prev stays 0 and nothing is
				// wrapped.
				if (index < n) {
					prev = SampleTable.points[index];
				}
			}

			boolean segment = false;
			if (index < n) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START takes the midpoint: prev 2 and
						// value 4 give 3.
						value = 0.5 * (prev + value);
					} else {
						value = prev;
					}
				}
				segment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < span;
				if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
					InterpolationSearch.wrap(sampler, value, j, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0d);
				}
			}

			int next;
			// Step by one point unless a window was wrapped, then jump past its last index.
			if (InterpolationSearch.phase != Phase.ACTIVE && !segment) {
				next = j + 1;
			} else {
				next = index + 1;
			}
			j = next;
			if (j > n - 1) {
				return;
			}
		}
	}
}
