package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.AudioSettings;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockTransposer implements Runnable {

	private static String[] labels;
	
	public final AudioSettings context;
	public final int startRow;
	public final int rowLimit;
	public final int colLimit;
	public final double[][] output;
	public final double[][] input;

	/**
	 * Instantiates a runnable to transpose input rows to the given output
	 * columns.
	 * 
	 * @param context settings this block belongs to
	 * @param startRow first output row to fill
	 * @param rowLimit output row at which to stop (exclusive)
	 * @param colLimit number of input rows to read
	 * @param output destination matrix of interleaved pairs
	 * @param input source matrix of interleaved pairs
	 */
	public BlockTransposer(final AudioSettings context, int startRow, int rowLimit,
			int colLimit, double[][] output, double[][] input) {
		this.context = context;
		this.startRow = startRow;
		this.rowLimit = rowLimit;
		this.colLimit = colLimit;
		this.output = output;
		this.input = input;
	}

	@Override
	public void run() {
		// Output row r takes input column pair 2r and 2r+1, so input rows need at least 2*rowLimit
		// entries and output rows at least 2*colLimit.
		for (int row = startRow; row < rowLimit; row++) {
			final int inCol = 2 * row;

			for (int inRow = 0; inRow < colLimit; inRow++) {
				final int outCol = 2 * inRow;

				output[row][outCol] = input[inRow][inCol];
				output[row][outCol + 1] = input[inRow][inCol + 1];
			}
		}
	}

	/**
	 * Walks the sample table and hands each located value to the
	 * interpolation search, starting over through the search itself when no
	 * tolerance is set yet.
	 * 
	 * @param sampler sampler the values are passed on with
	 * @param target flattener for this pass
	 */
	public void interpolate(final CurveSampler sampler, final CurveFlattener target) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int lo = 0;
		final int count = CurveSampler.count();
		final double key = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double ub = 0.0;
			double value;
			int hi;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The bound sits tolerance thousandths below the key; tolerance 5 gives key -
				// 0.005.
				ub = key - InterpolationSearch.tolerance * 0.001;
				hi = lo;
				// advance while the next sample is still below the key
				while (hi < count - 1 && SampleTable.points[hi + 1] < key) {
					hi++;
				}
				value = key;
				end = hi;
			} else {
				// In PENDING the window spans toInt(tolerance) samples from lo; tolerance 4 at lo
				// 10 ends at 13.
				hi = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
				value = SampleTable.points[lo];
				end = hi;
				if (hi < count) {
					ub = SampleTable.points[hi];
				}
			}

			// A window running past the last sample stores nothing and clears the flag.
			if (end >= count) {
				hi = 0;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (ub + value);
					} else {
						value = ub;
					}
				}

				// From here hi is only a flag: 1 when ACTIVE and the sample at lo is below the
				// key.
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < key) {
					hi = 1;
				} else {
					hi = 0;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || hi != 0) {
					InterpolationSearch.wrap(sampler, value, lo, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			final int nextLo;
			// lo moves to end + 1 after a PENDING or flagged pass; otherwise to lo + 1.
			if (InterpolationSearch.phase == Phase.ACTIVE || hi != 0) {
				nextLo = end + 1;
			} else {
				nextLo = lo + 1;
			}

			lo = nextLo;
			if (nextLo > count - 1) {
				return;
			}
		}
	}
}
