/*
 * Applies a channel transform to a range of frames in a shared sample array, and separately walks
 * SampleTable.points in windows that are each passed to InterpolationSearch.wrap. run copies one
 * point's coordinate pair from every channel into a scratch array, lets the buffer's channel
 * rewrite them together, then stores them back in place.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ResampleTask implements Runnable {

	private static String[] labels;

	public final int startFrame;
	public final int endFrame;
	/**
	 * Indexed as [channel][frame][2 * point + 0 or 1].
	 */
	public final double[][][] samples;
	public final boolean interpolate;
	public final SampleBuffer context;

	public ResampleTask(SampleBuffer context, int startFrame, int endFrame, double[][][] samples, boolean interpolate) {
		this.context = context;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.samples = samples;
		this.interpolate = interpolate;
	}

	@Override
	public void run() {
		// holds one coordinate pair per channel
		double[] data = new double[2 * SampleBuffer.channelCount(context)];

		// endFrame is exclusive, so nothing runs when startFrame is not below endFrame.
		for (int frame = startFrame; frame < endFrame; frame++) {
			for (int point = 0; point < SampleBuffer.frameCount(context); point++) {
				int offset = 2 * point;

				for (int channelIndex = 0; channelIndex < SampleBuffer.channelCount(context); channelIndex++) {
					int index = 2 * channelIndex;
					data[index] = samples[channelIndex][frame][offset];
					data[index + 1] = samples[channelIndex][frame][offset + 1];
				}

				// One call sees every channel for this point: channel c sits at indices 2c and 2c
				// + 1.
				SampleBuffer.channel(context).copy(data, interpolate);

				// write the transformed pairs back in place
				for (int channelIndex = 0; channelIndex < SampleBuffer.channelCount(context); channelIndex++) {
					int index = 2 * channelIndex;
					samples[channelIndex][frame][offset] = data[index];
					samples[channelIndex][frame][offset + 1] = data[index + 1];
				}
			}
		}
	}

	public void process(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips windowing and hands the whole task to wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// This needs at least one point, and first stays fixed for the whole walk.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Outside ACTIVE the window extends over following points below first; with points
				// 3, 1, 2, 5 and start 0, end stops at 2.
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// With tolerance 4.0, and toInt giving 4, start 2 yields end 5.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean matched = false;
			// A window ending past the table is not passed to wrap, but start still advances.
			if (end < count) {
				// START keeps the first value, END takes the next one, anything else uses the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}

				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// outside the active phase an unmatched step moves the start index one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				start = end + 1;
			} else {
				start++;
			}

			// The walk stops once start passes the last index.
			if (start > count - 1) {
				return;
			}
		}
	}
}
