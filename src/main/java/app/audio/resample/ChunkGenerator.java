/*
 * Chooses and builds layout features from descriptor tables, and feeds curve samples into
 * InterpolationSearch. The two static descriptor arrays are exposed through getters, and generate
 * maps a descriptor's class to that class's static factory, so an entry added to either table
 * needs a matching branch in generateByType to yield anything but null. populate reads the static
 * tolerance, phase and mode of InterpolationSearch together with SampleTable.points, and walks
 * sample indices from zero upward, passing either index ranges or single values to
 * InterpolationSearch.wrap.
 */
package app.audio.resample;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;

import app.pathing.FeatureDescriptor;
import spline.RoomGenerator;

import app.search.SlopeFeature;

import app.curve2.TileGenerator;

import app.curve.fit.AbstractLayoutEngine;

import app.curve6.MazeBuilder;

import app.curve9.ChasmFeature;

import app.curve10.LevelGenerator;

import app.curve11.LedgeFeature;
import app.curve11.Operator;

import app2.Direction;

import app3.CliffFeature;

import app4.SampleTable;
import app.curve16.SpiralFeature;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.audio.resample.FeatureGenerator;
import aac.spectrum.RoomPieceStart;

import app.render3.LayoutBuilder;

import app.render4.MazeGenerator;

public class ChunkGenerator {

	private static String[] stageLabels;

	/**
	 * Each entry names a class handled in generateByType; only the first entry carries the extra
	 * true flag.
	 */
	private static final FeatureDescriptor[] primaryDescriptors = new FeatureDescriptor[]{new FeatureDescriptor(LevelGenerator.class, 30, 0, true), new FeatureDescriptor(RoomPieceStart.class, 10, 4), new FeatureDescriptor(LayoutBuilder.class, 10, 4), new FeatureDescriptor(RoomGenerator.class, 10, 3), new FeatureDescriptor(LedgeFeature.class, 5, 2), new FeatureDescriptor(MazeBuilder.class, 5, 1)};

	/**
	 * Here SlopeFeature and TileGenerator carry the extra true flag.
	 */
	private static final FeatureDescriptor[] secondaryDescriptors = new FeatureDescriptor[]{new FeatureDescriptor(SlopeFeature.class, 25, 0, true), new FeatureDescriptor(CliffFeature.class, 15, 5), new FeatureDescriptor(SpiralFeature.class, 5, 10), new FeatureDescriptor(ChasmFeature.class, 5, 10), new FeatureDescriptor(TileGenerator.class, 10, 3, true), new FeatureDescriptor(FeatureGenerator.class, 7, 2), new FeatureDescriptor(MazeGenerator.class, 5, 2)};

	/**
	 * Compares the descriptor's class by identity with each known feature class and calls that
	 * class's factory; an unmatched class leaves the result null. Argument order differs per
	 * factory: RoomGenerator and LedgeFeature take speed before the direction, only some receive
	 * the Random, and MazeGenerator gets the direction converted to Direction4 by constant name,
	 * so that name must exist there.
	 */
	private static Operator generateByType(FeatureDescriptor descriptor, List<AbstractLayoutEngine> requester, Random generator, int sectionType, int altitude, int upperBound, Direction stackIndex, int speed) {
		Operator result = null;
		Class cls = descriptor.type;
		if(cls == LevelGenerator.class)
			result = LevelGenerator.create(requester, generator, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == RoomPieceStart.class)
			result = RoomPieceStart.create(requester, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == LayoutBuilder.class)
			result = LayoutBuilder.create(requester, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == RoomGenerator.class)
			result = RoomGenerator.create(requester, sectionType, altitude, upperBound, speed, stackIndex);
		else if(cls == LedgeFeature.class)
			result = LedgeFeature.create(requester, sectionType, altitude, upperBound, speed, stackIndex);
		else if(cls == MazeBuilder.class)
			result = MazeBuilder.build(requester, generator, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == SlopeFeature.class)
			result = SlopeFeature.create(requester, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == SpiralFeature.class)
			result = SpiralFeature.create(requester, generator, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == ChasmFeature.class)
			result = ChasmFeature.create(requester, generator, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == TileGenerator.class)
			result = TileGenerator.create(requester, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == FeatureGenerator.class)
			result = FeatureGenerator.create(requester, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == CliffFeature.class)
			result = CliffFeature.create(requester, sectionType, altitude, upperBound, stackIndex, speed);
		else if(cls == MazeGenerator.class)
			result = MazeGenerator.tryCreateRoom(requester, sectionType, altitude, upperBound, app2.Direction4.valueOf(stackIndex.name()), speed);

		return result;
	}

	/**
	 * The raw List is passed on unchecked as a list of layout engines, so callers must supply only
	 * AbstractLayoutEngine elements.
	 */
	public static Operator generate(FeatureDescriptor descriptor, List requester, Random generator, int sectionType, int altitude, int upperBound, Direction stackIndex, int speed) {
		return generateByType(descriptor, requester, generator, sectionType, altitude, upperBound, stackIndex, speed);
	}

	/**
	 * Returns the shared array itself, so a caller writing into it changes the table for every
	 * later caller.
	 */
	public static FeatureDescriptor[] getPrimaryDescriptors() {
		return primaryDescriptors;
	}

	public static FeatureDescriptor[] getSecondaryDescriptors() {
		return secondaryDescriptors;
	}

	public void populate(CurveSampler sampler, CurveFlattener flattener) {
		// without a tolerance the sampler is handed over in a single call
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		// low is the first sample index of each step, while target stays fixed at the first table
		// value for the whole walk.
		int low = 0;
		int total = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double alpha = 0.0;
			double tail;
			int bestStartIndex;
			// Outside the active phase the window runs from low while the following point is still
			// below target, ending on the last index before the points reach target; alpha sits a
			// thousandth of the tolerance under target, so tolerance 2 and target 5.0 give 4.998.
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				alpha = target - InterpolationSearch.tolerance * 0.001;
				bestStartIndex = low;
				while((bestStartIndex < total - 1) && (SampleTable.points[bestStartIndex + 1] < target)) {
					bestStartIndex++;
				}
				tail = target;
			} else {
				// In the active phase the window spans floor(tolerance) samples from low:
				// tolerance 3.7 and low 2 end it at index 4. alpha stays 0.0 when that end falls
				// past the table.
				bestStartIndex = MathUtil.floor(InterpolationSearch.tolerance) + low - 1;
				tail = SampleTable.points[low];
				if(bestStartIndex < total) {
					alpha = SampleTable.points[bestStartIndex];
				}
			}

			// set when the range starting at low is consumed although the phase is not active
			boolean advance;
			// Only the active phase can reach past the table; nothing is passed on, and the step
			// below then moves low beyond total - 1, ending the loop.
			if(bestStartIndex >= total) {
				advance = false;
			} else {
				// Mode picks the value passed on: CURRENT keeps tail, START takes alpha, any other
				// mode their midpoint, so alpha 2.0 and tail 4.0 give 3.0.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						tail = 0.5 * (alpha + tail);
					} else {
						tail = alpha;
					}
				}
				// Requires a pending phase and a value at low below the first table value.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
					// A consumed range goes on with its bounds low and bestStartIndex; otherwise
					// only the chosen value goes with the current sampler.
					InterpolationSearch.wrap(sampler, tail, low, bestStartIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), tail, 0.0);
				}
			}

			int next;
			// Only a consumed range moves low past its end; otherwise low moves one sample on.
			if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// With low 2 and window end 4 the next step starts at 5.
				next = bestStartIndex + 1;
			} else {
				next = low + 1;
			}
			low = next;
			// With a single sample the body runs once before this exit.
			if(low > total - 1) {
				return;
			}
		}
	}
}
