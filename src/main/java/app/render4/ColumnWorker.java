/*
 * Sorts every column in a half-open range of a shared matrix, and separately walks the sample
 * table from index 0 with the first sample as key. For each step it hands the search helper either
 * a window of samples or a single blended value.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Buffer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ColumnWorker implements Runnable {
	public final Buffer buffer;
	public final int startColumn;
	public final int endColumn;
	public final double[][] matrix;
	public final boolean reverse;

	public ColumnWorker(Buffer buffer, int startColumn, int endColumn, double[][] matrix, boolean reverse) {
		this.buffer = buffer;
		this.startColumn = startColumn;
		this.endColumn = endColumn;
		this.matrix = matrix;
		this.reverse = reverse;
	}

	public void selectKth(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to the helper and skips the loop.
		if (!(InterpolationSearch.tolerance != 0D)) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		// Both masks evaluate to 0, so lo starts at 0 and the key is the first sample.
		int lo = 0x4c6c & (~0x5c6c), hi = CurveSampler.count();
		final double key = SampleTable.points[0x432d & (~0x637d)];
		Profiler.mark();
		do {
			double bound = 0.0, value;
			int m;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance is scaled by a thousandth, so tolerance 2 puts the bound 0.002 under
				// the key.
				bound = key - InterpolationSearch.tolerance * 0.001;
				// step forward while the next point is still below the key
				for (m = lo; m < hi - (0x408 ^ 0x409) && SampleTable.points[m + (0xa30 ^ 0xa31)] < key; m++)
					;
				value = key;
			} else {
				// In the active phase the window's end m lies tolerance samples past lo, less one.
				m = MathUtil.toInt(InterpolationSearch.tolerance) + lo - (0xffff802c ^ 0xffff802d);
				value = SampleTable.points[lo];
				if (m < hi)
					bound = SampleTable.points[m];
			}
			boolean below = false;
			// If m has reached hi, no value goes to the helper and only lo advances.
			if (m < hi) {
				// CURRENT keeps value, START takes bound, and any other mode takes their midpoint, so bound
				// = 2 and value = 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (bound + value);
					else
						value = bound;
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < key;
				if (InterpolationSearch.phase == Phase.ACTIVE || below)
					InterpolationSearch.wrap(sampler, value, lo, m);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			// move past m, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || below)
				lo = m + 1;
			else
				lo++;
		} while (lo <= hi - (0x891 & 0x303));
	}

	@Override
	public  void run() {
		final int msize = Buffer.rows(buffer);
		// One scratch array sized to the row count is reused for every column.
		final double[] column = new double[msize];
		for (int col = startColumn; col < endColumn; col++) {
			// A column is not contiguous in a row-major array, so it is copied out, sorted, then
			// copied back.
			for (int k = 0x3dc & (~0x3fc); k < Buffer.rows(buffer); k++) {
				column[k] = matrix[k][col];
			}
			Buffer.sorter(buffer).sort(column, reverse);
			for (int k = 0x4600 & (~0x4600); k < Buffer.rows(buffer); k++) {
				matrix[k][col] = column[k];
			}
		}
	}
}
