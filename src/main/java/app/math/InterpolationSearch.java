package app.math;

import app.curve18.CurveSampler;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

/**
 * The settings that every walk of the sample table reads, and where the walk hands its values.
 */
public class InterpolationSearch {

	/**
	 * In the window phase the number of samples a span covers; in the scans the other bound lies
	 * tolerance thousandths below the first sample. Zero hands the whole table over at once.
	 */
	public static double tolerance = 1.0;

	public static Phase phase = Phase.ACTIVE;

	public static Mode mode = Mode.CURRENT;

	/** The game rule that lets mobs spawn, under the name the village-area spawner reads it by. */
	public static final app.curve15.Mode SPAWN_RULE = app.curve15.Mode.DO_MOB_SPAWNING;

	/** Hands the whole table to the sampler at once. */
	public static void wrap(Object owner, Object sampler) {
		((CurveSampler) sampler).take(owner, SampleTable.points);
	}

	/** Gives the samples from..to one value. */
	public static void wrap(Object target, double value, int from, int to) {
		((CurveSampler) target).fill(value, from, to);
	}

	/** Gives the target one single value. */
	public static void wrap(Object target, double value, double offset) {
		((CurveSampler) target).put(value + offset);
	}
}
