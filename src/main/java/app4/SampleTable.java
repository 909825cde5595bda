package app4;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/** The table of samples that the walks read. */
public class SampleTable {

	/** The samples. */
	public static double[] points = new double[0];

	/** Hands the whole table to the sampler at once; subclasses walk it span by span. */
	public void flatten(CurveSampler target, CurveFlattener coordinates) {
		InterpolationSearch.wrap(this, target);
	}
}
