/*
 * Finds how close a point is to a list of entities, and steps through the shared sample table in
 * spans, handing each span or single sample to InterpolationSearch.wrap. The tolerance, phase and
 * mode stored in InterpolationSearch, together with SampleTable.points, decide how each span is
 * built and passed on.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.List;

import app.render.Entity;

import app.audio.resample2.ChartFilterBase;

import app2.Vec3;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RoutePath extends ChartFilterBase {

	/**
	 * The constructor stores the given list itself, so later changes to that list affect both
	 * distance queries.
	 */
	public final List<Entity> entities;

	public RoutePath( List<Entity> entities ) {
		this.entities = entities;
	}

	@Override
	public boolean isNear( Vec3 point ) {
		Iterator<Entity> iterator = entities.iterator();
		while( iterator.hasNext() ) {
			final Entity entity = iterator.next();
			final double dist = entity.distanceTo(point.getCenter());
			// Stops at the first entity strictly closer than NEAR; an empty list gives false.
			if (dist < NEAR) {
				return true;
			}
		}
		return false;
	}


	@Override
	public double minDistance( Vec3 point ) {
		// Starts above any distance, so with no entities the result stays Double.MAX_VALUE.
		double result = Double.MAX_VALUE;
		Iterator<Entity> iterator = entities.iterator();
		while( iterator.hasNext() ) {
			final Entity entity = iterator.next();
			final double dist = entity.distanceTo(point.getCenter());
			if (dist < result) {
				result = dist;
			}
		}
		return result;
	}

	@Override
	public void apply( CurveSampler curveSampler, final CurveFlattener target ) {
		// Without a tolerance the sampler is handed over as a whole.
		if( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
		int start = 0;
		final int size = CurveSampler.count();
		// Outside the active phase, each span is measured against this first table point.
		final double first = SampleTable.points[0];
		Profiler.mark();
		while( true ) {
			double next = 0.0;
			int end;
			double value;
			if( InterpolationSearch.phase != Phase.ACTIVE ) {
				next = first - InterpolationSearch.tolerance * 0.001;
				// Extend the span over the following points that stay below the first one.
				end = start;
				while( end < size - 1 && SampleTable.points[end + 1] < first ) {
					end++;
				}
				value = first;
			} else {
				// The span covers as many samples as the tolerance converts to: if toInt gives 4
				// and start is 0, then end is 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if( end < size ) {
					next = SampleTable.points[end];
				}
			}
			boolean advance = false;
			// If end runs past the table, nothing is wrapped for this span, but start still moves
			// on below.
			if( end < size ) {
				if( InterpolationSearch.mode != Mode.CURRENT ) {
					if( InterpolationSearch.mode != Mode.START ) {
						// Takes the midpoint of the span's two values: 2.0 and 4.0 give 3.0.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
					InterpolationSearch.wrap(curveSampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Start moves past the span when it was wrapped as a range, otherwise one sample on.
			if( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
				start = end + 1;
			} else {
				start++;
			}
			// The loop stops once start moves past the last valid index.
			if( start > size - 1 ) {
				return;
			}
		}
	}

}
