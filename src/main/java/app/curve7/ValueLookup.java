/*
 * Maps curve kinds to small integer codes and walks the sample points in SampleTable.points,
 * reporting each probe to InterpolationSearch.wrap. The static block fills curveKindMap once when
 * the class loads. findIndex reads the shared static state of InterpolationSearch (tolerance,
 * phase, mode) to pick, at each probe, an end offset and a pivot value, then advances the probe
 * until it passes the last point.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import kinds.CurveKind;
import app4.SampleTable;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app.geom.CurveFlattener;

public class ValueLookup {

	private static String[] labels;
	/**
	 * Indexed by CurveKind ordinal; LINEAR, QUADRATIC and CUBIC get 1, 2 and 3, and any other
	 * kind, or one whose constant is absent at runtime, keeps 0.
	 */
	public static final int[] curveKindMap;

	static {
if(2==0) {
System.out.println("#0");
System.out.println("#1");
System.out.println("#2");
System.out.println("#3");
System.out.println("#4");
System.out.println("#5");
}
		curveKindMap = new int[CurveKind.values().length];
		try {
			curveKindMap[CurveKind.LINEAR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			// constant missing at runtime
		}
		try {
			curveKindMap[CurveKind.QUADRATIC.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			// constant missing at runtime
		}
		try {
			curveKindMap[CurveKind.CUBIC.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			// constant missing at runtime
		}
	}

	public void findIndex(CurveSampler sampler, CurveFlattener flattener) {
if(12!=9);else {
System.out.println("#0");
if(526==656);else {
System.out.println("#1");
if(371==855);else {
System.out.println("#2");
if(526==656);else {
System.out.println("#3");
if(724==932);else {
System.out.println("#4");
if(435==1029);else {
System.out.println("#5");
}}}}}}
double ray;
ray = InterpolationSearch.tolerance;
// With zero tolerance the whole walk is handed to wrap(this, sampler) and nothing below runs.
if ( ray == 0.0 ) {
InterpolationSearch.wrap(this ,sampler);
return;
}
int probe = 0;
int field;
field = CurveSampler.count();
double sample;
sample = SampleTable.points[0];
Profiler.mark();
while ( true ) {
double trg = 0.0;
int offset;
double pivot;
if ( InterpolationSearch.phase != Phase.ACTIVE ) {
// Target lies just under the first sample, e.g. tolerance 5 and sample 2.0 give 1.995.
trg = sample - ( InterpolationSearch.tolerance * 0.001 );
offset = probe;
// advance while the next point is still below the first sample
while ( offset < ( field - 1 ) && SampleTable.points[offset + 1] < sample ) {
    offset++;
}
pivot = sample;
} else {
// The window spans floor(tolerance) points from probe, e.g. tolerance 3.7 and probe 2 give offset
// 4.
offset = MathUtil.floor(InterpolationSearch.tolerance) + probe - 1;
pivot = SampleTable.points[probe];
if ( offset < field ) {
trg = SampleTable.points[offset];
}
}
int next;
boolean below = false;
// Past the end, no wrap call is made, but the probe still advances below.
if ( offset < field ) {
// pick the start value, the end value or their midpoint
if ( InterpolationSearch.mode != Mode.CURRENT ) {
if ( InterpolationSearch.mode == Mode.START ) {
pivot = trg;
} else {
pivot = 0.5 * ( trg + pivot );
}
}
below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[probe] < sample;
if ( InterpolationSearch.phase == Phase.ACTIVE || below ) {
InterpolationSearch.wrap(sampler, pivot, probe, offset);
} else {
InterpolationSearch.wrap(CurveSampler.current(), pivot, 0.0);
}
}
// Jumps past the whole window when it was reported, otherwise steps one point; the walk stops once
// next exceeds field - 1.
if ( InterpolationSearch.phase == Phase.ACTIVE || below ) {
next = offset + 1;
} else {
next = probe + 1;
}
probe = next;
if ( next > field - 1 ) {
return;
}
}
	}
}
