package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec.DataSource;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.Painter;
import app4.SampleTable;

public class SegmentRunner implements Runnable{
	private static String[] names;
	
	public final DataSource target;
	
public SegmentRunner(DataSource host) {super(); this.target=host;}
	
@Override public void run() {
	Painter.draw(target.data);
}

/**
 * Walks the sample table from the first index and hands each located range to the InterpolationSearch.
 */public void advance (final CurveSampler sampler, final CurveFlattener flattener) {
	double Wrap;	double Next;	int Begin,End,Count;	double Advanced;	double Delimiter = 0.001;	boolean Matched;
	// A zero tolerance delegates everything to wrap and skips the table walk entirely.
	if(InterpolationSearch.tolerance==0.0d) {
		InterpolationSearch.wrap(this, sampler);
		return;
	}
	Begin=0;
	Count=CurveSampler.count();
	Advanced=SampleTable.points[0];
	Profiler.mark();
	while(true) {
		Next=0.0d;
		if(InterpolationSearch.phase!=Phase.ACTIVE) {
			Next=Advanced-InterpolationSearch.tolerance*Delimiter;
			// move forward while the following sample is still below the first one
			End=Begin;
			while(End<Count-1 && SampleTable.points[End+1]<Advanced) {
				End++;
			}
			Wrap=Advanced;
		}
		else {
			// In the ACTIVE phase the range spans toIndex(tolerance) samples, with End inclusive.
			// If toIndex returns 4 and Begin is 8, End is 11.
			End=MathUtil.toInt(InterpolationSearch.tolerance)+Begin-1;
			Wrap=SampleTable.points[Begin];
			if(End<Count) {
				Next=SampleTable.points[End];
			}
		}
		Matched=false;
		if(End<Count) {
			if(InterpolationSearch.mode!=Mode.CURRENT) {
				if(InterpolationSearch.mode!=Mode.START) {
					// Any mode other than NOW or NEXT uses the midpoint, so Next 2.0 and Wrap 1.0
					// give 1.5.
					Wrap=0.5*(Next+Wrap);
				}
				else {
					Wrap=Next;
				}
			}
			Matched=InterpolationSearch.phase==Phase.PENDING && SampleTable.points[Begin]<Advanced;
			if(InterpolationSearch.phase==Phase.ACTIVE || Matched) {
				InterpolationSearch.wrap(sampler, Wrap, Begin, End);
			}
			else {
				InterpolationSearch.wrap(CurveSampler.current(), Wrap, 0.0);
			}
		}
		// the start moves past the handled range when a range was handed over, otherwise one sample on
		if(InterpolationSearch.phase==Phase.ACTIVE || Matched) {
			Begin=End+1;
		}
		else {
			Begin++;
		}
		// The loop ends only once Begin passes the last sample index.
		if(Begin>Count-1) {
			return;
		}
	}
}
}
