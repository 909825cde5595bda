package app.geom;

import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import spline.SampleGrid;

/**
 * Processes grid columns from inclusive to exclusive, moving pairs of values inside the one shared
 * canvas to mirrored positions.
 */
public class GridScanTask implements Runnable {
	public final long from, to;
	public final long stepX;
	public final long stepY;
	/**
	 * Added only to the write position, never to the read position.
	 */
	public final long offset;
	public final SampleBuffer canvas;
	public final SampleGrid grid;

	public GridScanTask (final SampleGrid grid, final long from, final long to, final long stepX, final long stepY, final long offset, final SampleBuffer canvas) {
		this.grid = grid;

		this.from = from;
		this.to = to;

		this.stepX = stepX;
		this.stepY = stepY;
		this.offset = offset;
		this.canvas = canvas;
	}

	@Override
	public void run() {
		// Takes no x when from is not below to; each x in range is scaled by stepX for reading and
		// its mirror is scaled for writing.
		for (long x = this.from; x < this.to; ++ x) {
			/*	Mirrored row position of x, wrapping 0 onto itself:
			  */
			final long scanX = (SampleGrid.getWidth(this.grid) - x) % SampleGrid.getWidth(this.grid);
			// Shadows the field: for width 8, x 3 gives scanX 5, so writing starts at 5 times
			// stepX.
			final long stepX = scanX * this.stepX;
			final long readX = x * this.stepX;

			for (long y = 0; y < SampleGrid.getHeight(this.grid); ++ y) {
				final long scanY = (SampleGrid.getHeight(this.grid) - y) % SampleGrid.getHeight(this.grid);
				final long stepY = scanY * this.stepY + this.offset;
				final long readY = y * this.stepY;

				// Odd z only, so each pass handles one pair of values.
				for (long z = 1; z < SampleGrid.getDepth(this.grid); z += 2) {
					// The write position moves down as z grows while the read position moves up,
					// so a run comes out in reverse order.
					final long writePoint = stepX + stepY - z;
					final long gridPoint = readX + readY + z;

					/*	Copy the sample pair to the mirrored position, negating its second value:
					  */
					this.canvas.set(writePoint     , -this.canvas.get(gridPoint + 2L));
					// The value at gridPoint plus 1 lands one slot below the one from gridPoint
					// plus 2, reversing the pair.
					this.canvas.set(writePoint - 1L,  this.canvas.get(gridPoint + 1L));
				}
			}
		}
	}

	/**
	 * Walks SampleTable.points from index 0 in segments and hands each to
	 * InterpolationSearch.wrap; a tolerance of exactly 0.0 skips the walk.
	 */
	public void fillSegment (final CurveSampler sampler, final CurveFlattener target) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double next = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With tolerance 2.0 and first 10.0, next becomes 9.998.
				next = first - InterpolationSearch.tolerance * 0.001;

				/*	Advance past all points that lie before the first one:
				  */
				int index = start;
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// With tolerance 4 and start 0, end is 3, a four-point segment, and the next start
				// is 4.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean matched = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// With next 3.0 and value 1.0 this gives 2.0.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}

				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			/*	Move on past the segment, or one sample on when nothing matched:
			  */
			final int following;
			if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
				following = start + 1;
			} else {
				following = end + 1;
			}
			start = following;

			// Stops once start passes the last index of the table.
			if (start > count - 1) {
				return;
			}
		}
	}
}
