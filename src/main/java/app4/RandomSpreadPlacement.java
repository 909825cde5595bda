/*
 * Builds scattered positions near an origin and walks a sample table in runs, handing each run's
 * chosen value to InterpolationSearch. generatePositions casts the config to IntProvider and
 * delegates to randomPositions. place reads the shared static tolerance, phase and mode of
 * InterpolationSearch together with SampleTable.points.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.codec2.FeatureConfig;

import app5.IntProvider;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RandomSpreadPlacement extends Feature {

	public RandomSpreadPlacement(final Codec codec) {
		super(codec);
	}

	public Stream<PackedVec3i> randomPositions(final Random random, final IntProvider provider,
			final PackedVec3i origin)
	{
		// Yields provider.size positions, with x and z each offset 0..15 from the origin;
		// Random.nextInt throws IllegalArgumentException unless both the inner and outer bounds
		// are positive.
		return IntStream.range(0, provider.size).mapToObj(index -> {
			final int x = random.nextInt(16) + origin.getX();
			final int z = random.nextInt(16) + origin.getZ();
			// the nested bound biases the height towards lower values
			final int y = random.nextInt(random.nextInt(provider.maxValue - provider.minValue) + provider.baseValue);
			return new PackedVec3i(x, y, z);
		});
	}

	@Override
	public Stream generatePositions(final Random random, final FeatureConfig config,
			final PackedVec3i origin)
	{
		// The config must be an IntProvider, or the cast throws ClassCastException.
		return randomPositions(random, (IntProvider) config, origin);
	}

	@Override
	public void place(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance hands the whole placement to wrap and skips the table walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double lower = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With tolerance 2.0 the lower value sits 0.002 below the first sample.
				lower = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// skip ahead while the next sample is still below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// The run spans floor(tolerance) samples, so tolerance 3.7 at start 4 gives end 6,
				// covering samples 4 to 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			boolean advance;
			// Only an active run can pass the table end; it makes no call, and the jump below then
			// ends the loop.
			if (end >= count) {
				advance = false;
			} else {
				// keep the start value, take the end value or use their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Active or advancing runs jump past their end, while the others step one sample, so
			// their windows overlap.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
		} while (start <= count - 1);
	}

}
