/*
 * Applies a separable two-pass transform in place to slices of a shared float array, and
 * separately walks a table of points to hand blocks of them to InterpolationSearch. run() picks
 * the forward or inverse transforms by the offset sentinel. For each slice it transforms every row
 * first, then copies columns into a buffer and transforms them there. decodePath uses only static
 * state in InterpolationSearch, SampleTable and CurveSampler, plus this instance when tolerance is
 * zero.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.SampleSource;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Each instance handles slices position, position + stride, and so on. Instances sharing one
 * stride, with positions 0 to stride - 1, cover each slice exactly once while all writing into the
 * same samples array.
 */
public class SampleDecoder implements Runnable
{
	private static String[] labels;

	/**
	 * Sizes the column buffer. The four-column path writes up to index 4 × rows - 1, so this must
	 * be at least four times the row count, or twice it when there are two columns.
	 */
	public final int frameLength;
	/**
	 * Used only as a switch: -1 selects the forward transforms, and any other value selects the
	 * inverse ones.
	 */
	public final int offset;
	public final int position;
	public final int stride;

	public final float[] samples;
	/**
	 * Passed only to the inverse transforms; the forward path ignores it.
	 */
	public final boolean reverse;

	public final SampleSource source;

	public SampleDecoder(SampleSource source, int frameLength, int offset, int position, int stride, float[] samples, boolean reverse)
	{
		this.source = source;

		this.frameLength = frameLength;
		this.offset = offset;
		this.position = position;
		this.stride = stride;

		this.samples = samples;
		this.reverse = reverse;
	}

	@Override
	public void run()
	{
		// Reusable column buffer

		float[] fragment = new float[frameLength];

		if (offset != -1)
		{
			for (int slice = position; slice < SampleSource.getSlices(source); slice += stride)
			{
				// Start of this slice in samples; rows inside it are getRowStride apart.
				int base = slice * SampleSource.getSliceStride(source);

				// Rows first, then the columns

				for (int row = 0; row < SampleSource.getRows(source); row++)
				{
					SampleSource.getRowTransform(source).inverse(samples,
							base + row * SampleSource.getRowStride(source), reverse);
				}

				// More than two columns are handled four at a time and exactly two as one pair. A
				// single column gets no column pass, only the row transform.
				if (SampleSource.getColumns(source) > 2)
				{
					// Four columns at a time

					for (int column = 0; column < SampleSource.getColumns(source); column += 4)
					{
						for (int row = 0; row < SampleSource.getRows(source); row++)
						{
							// With 3 rows, row r at column c goes to fragment[r], c + 1 to
							// fragment[3 + r], c + 2 to fragment[6 + r] and c + 3 to fragment[9 +
							// r]. Each column thus becomes a contiguous run, which the transform
							// works on at offsets 0, 3, 6 and 9.
							int index = base + row * SampleSource.getRowStride(source) + column;
							int next = SampleSource.getRows(source) + row;

							fragment[row] = samples[index];
							fragment[next] = samples[index + 1];
							fragment[next + SampleSource.getRows(source)] = samples[index + 2];
							fragment[next + 2 * SampleSource.getRows(source)] = samples[index + 3];
						}

						SampleSource.getColumnTransform(source).inverse(fragment, 0, reverse);
						SampleSource.getColumnTransform(source).inverse(fragment, SampleSource.getRows(source), reverse);
						SampleSource.getColumnTransform(source).inverse(fragment, 2 * SampleSource.getRows(source), reverse);
						SampleSource.getColumnTransform(source).inverse(fragment, 3 * SampleSource.getRows(source), reverse);

						// Scatters the same mapping back, so the transformed columns replace the
						// originals in place.
						for (int row = 0; row < SampleSource.getRows(source); row++)
						{
							int index = base + row * SampleSource.getRowStride(source) + column;
							int next = SampleSource.getRows(source) + row;

							samples[index] = fragment[row];
							samples[index + 1] = fragment[next];
							samples[index + 2] = fragment[next + SampleSource.getRows(source)];
							samples[index + 3] = fragment[next + 2 * SampleSource.getRows(source)];
						}
					}
				}

				else if (SampleSource.getColumns(source) == 2)
				{
					for (int row = 0; row < SampleSource.getRows(source); row++)
					{
						int index = base + row * SampleSource.getRowStride(source);

						fragment[row] = samples[index];
						fragment[SampleSource.getRows(source) + row] = samples[index + 1];
					}

					SampleSource.getColumnTransform(source).inverse(fragment, 0, reverse);
					SampleSource.getColumnTransform(source).inverse(fragment, SampleSource.getRows(source), reverse);

					for (int row = 0; row < SampleSource.getRows(source); row++)
					{
						int index = base + row * SampleSource.getRowStride(source);

						samples[index] = fragment[row];
						samples[index + 1] = fragment[SampleSource.getRows(source) + row];
					}
				}
			}
		}

		else
		{
			// Mirrors the inverse path, rows then columns, but calls forward with no reverse flag.
			for (int slice = position; slice < SampleSource.getSlices(source); slice += stride)
			{
				int base = slice * SampleSource.getSliceStride(source);

				for (int row = 0; row < SampleSource.getRows(source); row++)
				{
					SampleSource.getRowTransform(source).forward(samples,
							base + row * SampleSource.getRowStride(source));
				}

				if (SampleSource.getColumns(source) > 2)
				{
					for (int column = 0; column < SampleSource.getColumns(source); column += 4)
					{
						for (int row = 0; row < SampleSource.getRows(source); row++)
						{
							int index = base + row * SampleSource.getRowStride(source) + column;
							int next = SampleSource.getRows(source) + row;

							fragment[row] = samples[index];
							fragment[next] = samples[index + 1];
							fragment[next + SampleSource.getRows(source)] = samples[index + 2];
							fragment[next + 2 * SampleSource.getRows(source)] = samples[index + 3];
						}

						SampleSource.getColumnTransform(source).forward(fragment, 0);
						SampleSource.getColumnTransform(source).forward(fragment, SampleSource.getRows(source));
						SampleSource.getColumnTransform(source).forward(fragment, 2 * SampleSource.getRows(source));
						SampleSource.getColumnTransform(source).forward(fragment, 3 * SampleSource.getRows(source));

						for (int row = 0; row < SampleSource.getRows(source); row++)
						{
							int index = base + row * SampleSource.getRowStride(source) + column;
							int next = SampleSource.getRows(source) + row;

							samples[index] = fragment[row];
							samples[index + 1] = fragment[next];
							samples[index + 2] = fragment[next + SampleSource.getRows(source)];
							samples[index + 3] = fragment[next + 2 * SampleSource.getRows(source)];
						}
					}
				}

				else if (SampleSource.getColumns(source) == 2)
				{
					for (int row = 0; row < SampleSource.getRows(source); row++)
					{
						int index = base + row * SampleSource.getRowStride(source);

						fragment[row] = samples[index];
						fragment[SampleSource.getRows(source) + row] = samples[index + 1];
					}

					SampleSource.getColumnTransform(source).forward(fragment, 0);
					SampleSource.getColumnTransform(source).forward(fragment, SampleSource.getRows(source));

					for (int row = 0; row < SampleSource.getRows(source); row++)
					{
						int index = base + row * SampleSource.getRowStride(source);

						samples[index] = fragment[row];
						samples[index + 1] = fragment[SampleSource.getRows(source) + row];
					}
				}
			}
		}
	}

	public void decodePath(CurveSampler path, CurveFlattener target)
	{
		// Zero tolerance hands the whole path to wrap(this, path) and skips the table walk.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, path);
			return;
		}

		int index = 0;
		int n = CurveSampler.count();

		// Read before any bounds check, so the table needs at least one point.
		double first = SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double next = 0.0;
			double value;
			int end;

			// Outside ACTIVE, the block starts at index and extends over the following points that
			// lie below first. Since end stays at most n - 1, a wrap always happens in this
			// branch.
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				next = first - InterpolationSearch.tolerance * 0.001;
				end = index;

				while (end < n - 1 && SampleTable.points[end + 1] < first) end++;

				value = first;
			}

			else
			{
				// If MathUtil.floor returns 3 for a tolerance of 3.7, index 0 gives end 2. A
				// midpoint mode then wraps indices 0 to 2 with value 0.5 × (points[2] +
				// points[0]), and the walk resumes at 3.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];

				if (end < n) next = SampleTable.points[end];
			}

			boolean falling = false;

			// When an ACTIVE block would run past n - 1, nothing is wrapped. The index then passes
			// n - 1 and the loop returns, so a trailing short block is dropped.
			if (end < n)
			{
				// CURRENT keeps the value, START takes next, and every other mode takes the
				// midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START) value = next;
					else value = 0.5 * (next + value);
				}

				// A PENDING point below first is wrapped as a whole block, like in ACTIVE.
				falling = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || falling)
				{
					InterpolationSearch.wrap(path, value, index, end);
				}

				else
				{
					// Any other point is wrapped alone against the current sampler with 0.0.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Move on past the last wrapped block, otherwise one block on

			if (InterpolationSearch.phase == Phase.ACTIVE || falling) index = end + 1;
			else index++;

			// This is the only exit from the loop.
			if (index > n - 1) return;
		}
	}
}
