/*
 * PathStroker is a Painter that reads keyed values from a Canvas session row by row, and whose
 * strokePath walks SampleTable.points in runs. Each run is passed to InterpolationSearch.wrap. The
 * static state it shares is InterpolationSearch's tolerance, phase and mode and the SampleTable
 * points array.
 */
package app.render3;

import app.codec2.LayoutHelper;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app4.SampleTable;
import app.curve19.Keys;
import app.math.InterpolationSearch;
import app.curve3.Painter;
import app.curve2.Surface;
import app.sampling.Canvas;
import sampling.Session8;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

public class PathStroker implements Painter {
	private static String[] labels;

	public final Surface surface;

	public PathStroker(final Surface surface) {
		this.surface = surface;
	}
	
	@Override
	public void paint(final Session8 session) throws Exception {
		// A session that is not a Canvas fails here with ClassCastException.
		final Canvas canvas = (Canvas) session;
		canvas.get(Keys.READY);
		int count = canvas.get(Keys.LengthCodec).intValue();
		for (int row = 0; row < count; row++) {
			canvas.get(Keys.FLUSH);
			if (canvas.get(Keys.READY).booleanValue()) {
				canvas.get(Keys.FLUSH);
			}
			if (canvas.get(Keys.READY).booleanValue()) {
				canvas.get(Keys.FLUSH);
				canvas.get(Keys.FLUSH);
				LayoutHelper.applyScaled(canvas.get(Keys.Elements));
				canvas.get(Keys.LengthCodec);
				// Bit 0 of STYLE decides whether one more FLUSH value is read.
				if ((canvas.get(Keys.STYLE).intValue() & 1) != 0) {
					canvas.get(Keys.FLUSH);
				}
				canvas.get(Keys.END);
				canvas.get(Keys.END);
			}
			// skip the trailing entries of this row
			canvas.get(Keys.NEXT);
			int skip = canvas.get(Keys.LengthCodec).intValue();
			for (int j = 0; j < skip; j++) {
				canvas.get(Keys.NEXT);
			}
		}
	}

	public void strokePath(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance gives the whole sampler to the two-argument wrap and skips the run
		// loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Reading points[0] needs a non-empty table.
		double origin = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, lower sits tolerance times 0.001 below origin: origin 2.0 and
				// tolerance 500 give 1.5.
				lower = origin - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next sample still lies before the origin
				while (end < count - 1 && SampleTable.points[end + 1] < origin) {
					end++;
				}
				value = origin;
			} else {
				// In ACTIVE a run covers toInt(tolerance) samples from start, so tolerance 4 and
				// start 10 give end 13.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			boolean advance = false;
			// A run past the table end makes no wrap call, but start still moves on below.
			if (end < count) {
				// pick the first sample, the last sample or their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint case: lower 1.5 and value 2.0 give 1.75.
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Unless the phase is ACTIVE or a clipped sample lies before the origin, start moves
			// one sample on.
			int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
			start = next;
			// With count 1, the first pass sets next to 1 and returns.
			if (next > count - 1) {
				return;
			}
		}
	}

}
