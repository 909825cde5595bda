package app.curve6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.AbstractEffect;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

/**
 * Effect that walks the curve's samples and hands each one to InterpolationSearch.wrap, either as
 * a range or as a single point.
 */
public final class CurveRenderer extends AbstractEffect {

	public CurveRenderer() {
	}

	@Override
	public void configure() {
		link(Keys.LengthCodec);
		link(Keys.LengthCodec);
		link(Keys.secondary);
		// Bumps slot 1 of LengthCodec by one only once it is at least 20, so 20 becomes 21 while
		// 19 is left as is.
		addSink(context -> {
			int currentLength = context.lookup(Keys.LengthCodec, 1).intValue();
			if(currentLength>=20) {
				context.store(Keys.LengthCodec, 1, currentLength+1);
			}
		});
	}
	
	@Override
	public void findSegment(CurveSampler curve, CurveFlattener input) {
		// A zero tolerance hands the whole curve to wrap in one call and skips the sample loop.
		if(InterpolationSearch.tolerance==0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int start = 0;
		int maxTries = CurveSampler.count();
		double sampleLength = SampleTable.points[0];
		Profiler.mark();

		do {
			double endValue = 0.0;
			int end;
			double value;
			if(InterpolationSearch.phase!=Phase.ACTIVE) {
				// Outside ACTIVE the end value sits a thousandth of the tolerance below the first
				// sample, e.g. tolerance 5 gives sampleLength minus 0.005.
				endValue = sampleLength-InterpolationSearch.tolerance*0.001;
				end = start;
				// skip the points that still lie before the first sample
				while(end<maxTries-1 && SampleTable.points[end+1]<sampleLength) {
					end++;
				}
				value = sampleLength;
			} else {
				// ACTIVE takes runs of toInt(tolerance) samples, so tolerance 4 from start 0
				// covers samples 0 to 3; an end past the table leaves endValue at 0.0 and nothing
				// is applied.
				end = MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
				value = SampleTable.points[start];
				if(end<maxTries) {
					endValue = SampleTable.points[end];
				}
			}

			boolean leading = false;
			if(end<maxTries) {
				// START keeps the start value, END takes the end value, any other mode uses the midpoint
				if(InterpolationSearch.mode!=Mode.CURRENT) {
					if(InterpolationSearch.mode==Mode.START) {
						value = endValue;
					} else {
						value = 0.5*(endValue+value);
					}
				}
				// Only PENDING marks a start before the first sample as leading, which makes wrap
				// take it as a range, as in ACTIVE.
				leading = InterpolationSearch.phase==Phase.PENDING && SampleTable.points[start]<sampleLength;
				if(InterpolationSearch.phase==Phase.ACTIVE || leading) {
					InterpolationSearch.wrap(curve, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// advance past the segment when it was applied as a range, otherwise one sample on
			if(InterpolationSearch.phase==Phase.ACTIVE || leading) {
				start = end+1;
			} else {
				start++;
			}
		} while(start<=maxTries-1);
	}
	
	private static String[] cachedNames;
}
