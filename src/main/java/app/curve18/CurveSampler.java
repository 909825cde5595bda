package app.curve18;

import java.util.Arrays;

import app4.SampleTable;

/**
 * Receives what a walk of the sample table hands over: a value for each sample, or one single
 * value, and keeps it so that the caller can read the walk's result back.
 */
public class CurveSampler {

	private static final CurveSampler CURRENT = new CurveSampler();

	private Object owner;

	private double[] values = new double[0];

	private double value = Double.NaN;

	/** @return the number of samples in the table */
	public static int count() {
		return SampleTable.points.length;
	}

	/** @return the sampler that single values go to */
	public static CurveSampler current() {
		return CURRENT;
	}

	/** Keeps the whole table, as handed over by its owner. */
	public void take(Object owner, double[] table) {
		this.owner = owner;
		values = table.clone();
	}

	/** Gives the samples from..to the value. */
	public void fill(double value, int from, int to) {
		if (values.length <= to) {
			int old = values.length;
			values = Arrays.copyOf(values, to + 1);
			Arrays.fill(values, old, values.length, Double.NaN);
		}
		Arrays.fill(values, from, to + 1, value);
	}

	/** Keeps one single value. */
	public void put(double value) {
		this.value = value;
	}

	public Object owner() {
		return owner;
	}

	/** @return the value of each sample; NaN where no span reached */
	public double[] values() {
		return values.clone();
	}

	/** @return the last single value */
	public double value() {
		return value;
	}
}
