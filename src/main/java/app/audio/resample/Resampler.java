/*
 * Walks the shared SampleTable.points array in steps. For each step it picks a value and a
 * start..end sample range, then passes them to InterpolationSearch.wrap. How it steps depends on
 * the static tolerance, phase and mode held by InterpolationSearch. A zero tolerance hands the
 * whole block over in one call.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Resampler {
	
	private static String[] debugLabels;
	
	public final AudioSource source;
	
	public int[] sourceIndexes;
	public int[] sourceCounts;
	
	/**
	 * Starts with empty arrays: five index slots and three count slots.
	 */
	public Resampler(AudioSource source) {
		this.source = source;
		sourceIndexes = new int[5];
		sourceCounts = new int[3];
	}
	
	public Resampler(AudioSource source, int[] indexes, int[] counts) {
		this.source = source;
		sourceIndexes = indexes;
		sourceCounts = counts;
	}
	
	public void processBlock(CurveSampler sampler, CurveFlattener target) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int count = CurveSampler.count();
		double reference = SampleTable.points[0];
		Profiler.mark();
		
		while (true) {
			double lower = 0.0;
			double value;
			int end;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With a tolerance of 2, lower is the reference minus 0.002.
				lower = reference - InterpolationSearch.tolerance * 0.001;
				// advance while the following point stays below the reference value
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < reference) {
					end++;
				}
				value = reference;
			} else {
				// fixed-width step derived from the tolerance
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				// If the rounded tolerance reaches past the last sample, lower stays 0.0 and the
				// step makes no wrap call. For example, tolerance 4 with start 0 gives end 3.
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			
			boolean pending = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START takes the midpoint, so lower 1.0
						// and value 3.0 give 2.0.
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				
				// A step counts as pending only in the PENDING phase, and only when its start
				// sample lies below the reference.
				pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// outside the active phase a step without a pending range moves start one sample on
			int next = InterpolationSearch.phase != Phase.ACTIVE && !pending ? start + 1 : end + 1;
			start = next;
			// The block ends once the next start would pass the last sample index.
			if (next > count - 1) {
				return;
			}
		}
	}

}
