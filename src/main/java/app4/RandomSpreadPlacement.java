package app4;

import lib.common.core.Profiler;
import lib.common.core.state.Mode;
import lib.common.core.state.Phase;
import lib.common.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.PackedVec3i;

import app.curve8.Feature;

import app.ai.goal.FeatureConfig;

import app5.IntProvider;
import app.geom.CurveFlattener;

import app7.PaintSupport.CurveSampler;

import app.math.InterpolationSearch;

public class RandomSpreadPlacement extends Feature {

	public RandomSpreadPlacement(final Codec codec) {
		super(codec);
	}

	public Stream<PackedVec3i> randomPositions(final Random random, final IntProvider provider,
			final PackedVec3i origin)
	{
		// Yields provider.size positions, or an empty stream when size is zero or negative. x and
		// z each land 0 to 15 past the origin.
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
		// The config must be an IntProvider, or the cast throws.
		return randomPositions(random, (IntProvider) config, origin);
	}

	@Override
	public void place(final CurveFlattener flattener, final CurveSampler sampler) {
		// A zero tolerance hands the whole job to wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, flattener);
			return;
		}
		int start = 0;
		final int count = CurveFlattener.count();
		final double first = Samples.points[0];
		Profiler.begin();
		do {
			double lower = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// skip ahead while the next sample is still below the first one
				while (end < count - 1 && Samples.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// The window covers floor(tolerance) samples. For example, tolerance 3.7 at start
				// 0 gives end 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = Samples.points[start];
				if (end < count) {
					lower = Samples.points[end];
				}
			}
			boolean advance;
			// A window that runs past the last sample emits nothing. In the ACTIVE phase, start
			// then passes count and the loop ends.
			if (end >= count) {
				advance = false;
			} else {
				// keep the start value, take the end value or use their midpoint
				if (InterpolationSearch.mode != Mode.START) {
					if (InterpolationSearch.mode != Mode.END) {
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				advance = InterpolationSearch.phase == Phase.PASSIVE && Samples.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.emit(flattener, value, start, end);
				} else {
					InterpolationSearch.emitValue(CurveFlattener.current(), value, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			}
		} while (start <= count - 1);
	}

}
