/*
 * Copies one record through a Canvas with its message moved to the output key, and walks
 * SampleTable.points to hand segments or single positions to InterpolationSearch. The walk reads
 * its phase, mode and tolerance from InterpolationSearch on each pass.
 */
package app.curve8;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import processing.Processor;

import app.sampling.Canvas;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveSolver implements Processor {

	private static String[] stringPool;
	public final CurveSampler3 context;

	public CurveSolver(CurveSampler3 context){
this.context = context;
	}
	
	
	/**
	 * Reads must follow the record's field order; the IGNORED value is consumed but not forwarded.
	 */
	@Override
	public void apply(Canvas image) throws Exception {
		// the two int values are written back in swapped order
		int count   = image.read(Keys.INT).intValue();
		Message2 message = image.read(Keys.MESSAGE);
		int index = image.read(Keys.INT).intValue();
		float avg = image.read(Keys.FLOAT).floatValue();
		float median = image.read(Keys.FLOAT).floatValue();
		float extremes = image.read(Keys.FLOAT).floatValue();
		image.read(Keys.IGNORED);
		image.write(Keys.MESSAGE_OUT, message);
		image.write(Keys.INT, index);
		image.write(Keys.INT, count);
		image.write(Keys.FLOAT, avg);
		image.write(Keys.FLOAT, median);
		image.write(Keys.FLOAT, extremes);
		
	}
	
	public void interpolate( CurveSampler path,
			CurveFlattener flattener){
		// A zero tolerance hands the whole path over in one call and skips the walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		int start_index = 0;
		int NUM_POINTS = CurveSampler.count();
		// t stays at the first sample for the whole loop.
		double t = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double start = 0.0;
			double x;
			int i;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, start lies tolerance thousandths below t.
				start = t - InterpolationSearch.tolerance * 0.001;
				i = start_index;
				// skip the samples that still lie before t
				while (i < NUM_POINTS - 1
						&& SampleTable.points[i + 1] < t) {
					i++;
				}
				x = t;
			} else {
				// In ACTIVE a segment spans tolerance samples: with tolerance 3 and start_index 0,
				// i is 2, x is points[0] and start is points[2].
				i = MathUtil.toInt(InterpolationSearch.tolerance) + start_index - 1;
				x = SampleTable.points[start_index];
				if (i < NUM_POINTS) {
					start = SampleTable.points[i];
				}
			}

			boolean pending = false;
			// If i runs past the table nothing is wrapped, but start_index still advances.
			if (i < NUM_POINTS) {
				// CURRENT keeps x, START takes start, any other mode their midpoint, so x 1.0 and
				// start 2.0 give 1.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						x = 0.5 * (start + x);
					} else {
						x = start;
					}
				}
				pending = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start_index] < t;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(path, x, start_index, i);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
				}
			}

			// move past this segment when it was consumed, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
				start_index = i + 1;
			} else {
				start_index++;
			}
			// The loop ends once start_index passes the last sample.
			if (start_index > NUM_POINTS - 1) {
				return;
			}
		}
	}
	
	
}
