/*
 * Scatters random block positions across a 16 by 16 column and walks a shared sample table.
 * `generatePositions` draws a count, then one position per index. `place` scans
 * `SampleTable.points` from index 0 up to `CurveSampler.count()` minus one. At each step it picks
 * a run end and a value `hi`, then hands them to `InterpolationSearch`, steered by that class's
 * static phase, mode and tolerance.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.BlockPos;

import app.curve2.Feature;

import app.codec2.FeatureConfig;

import app4.SampleTable;

import app5.IntProvider;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ScatterFeature extends Feature {

	public ScatterFeature(Codec codec) {
		super(codec);
	}

	public Stream<BlockPos> generatePositions(
			Random random,
			IntProvider heightProvider,
			final BlockPos pos
	) {

		// The count is drawn from [0, max(count, 1)), so a count of 0 or 1 always yields an empty
		// stream.
		return IntStream
				.range(0, random.nextInt(Math.max(heightProvider.count, 1)))
				.mapToObj(i -> {
					int x = random.nextInt(16) + pos.getX();
					int z = random.nextInt(16) + pos.getZ();
					// y falls in [bottomOffset, bottomOffset + maximum - topOffset);
					// `Random.nextInt` throws if maximum minus topOffset is not positive.
					int y = random.nextInt(heightProvider.maximum - heightProvider.topOffset) + heightProvider.bottomOffset;

					return new BlockPos(x, y, z);
				});
	}

	@Override
	public Stream getPositions(Random random, FeatureConfig config, BlockPos pos) {
		return generatePositions(random, (IntProvider) config, pos);
	}

	@Override
	public void place(CurveSampler sampler, CurveFlattener flattener) {

		// A zero tolerance skips the scan and hands the whole sampler over at once.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int travel = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double threshold = 0.0;
			int scanPos;
			double hi;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				threshold = target - InterpolationSearch.tolerance * 0.001;
				// extend the run while the next sample stays below the target
				for (scanPos = start;
					 scanPos < travel - 1 && SampleTable.points[scanPos + 1] < target;
					 scanPos++) {
				}
				hi = target;
			} else {
				// In the ACTIVE phase each run has a fixed length of round(tolerance): with
				// tolerance 3 and start 4, the run ends at index 6.
				scanPos = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				hi = SampleTable.points[start];
				if (scanPos < travel) {
					threshold = SampleTable.points[scanPos];
				}
			}

			boolean below = false;
			if (scanPos < travel) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint of threshold and
						// hi.
						hi = 0.5 * (threshold + hi);
					} else {
						hi = threshold;
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, hi, start, scanPos);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
				}
			}

			// A run that was handed over as a block moves start past its end; otherwise start
			// advances one sample, and the loop stops once start passes the last index.
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				start = scanPos + 1;
			} else {
				start++;
			}
			if (start > travel - 1) {
				return;
			}
		}

	}

}
