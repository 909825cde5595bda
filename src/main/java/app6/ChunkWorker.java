/*
 * Runs a chunk of a blocked transform over a shared double array: for each block from startIndex
 * down to endIndex and each channel, a slice is copied into a scratch buffer, transformed with the
 * layout's transform, and written back into the same array at output stride offsets. fit walks
 * SampleTable points with a moving index and hands each chosen sample value to
 * InterpolationSearch.wrap. Its path depends on the static tolerance, phase and mode held by
 * InterpolationSearch.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

public class ChunkWorker implements Runnable {
	
	public final SampleBuffer layout;
	public final int length;
	public final int startIndex;
	public final int endIndex;
	public final int stride;
	public final double[] data;
	public final int outStride;
	
	public ChunkWorker(SampleBuffer layout, int length, int startIndex, int endIndex, int stride, double[] data, int outStride) {
		this.layout = layout;
		this.length = length;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.stride = stride;
		this.data = data;
		this.outStride = outStride;
	}
	
	@Override
	public void run() {
		// One scratch buffer is reused for every block and channel, so copyLength must not exceed
		// length or the first arraycopy throws.
		double[] buffer = new double[length];
		// Blocks are walked downwards from startIndex to endIndex, both inclusive
		for (int inBlock = startIndex; inBlock >= endIndex; inBlock--) {
			int blockBase = inBlock * SampleBuffer.widthOf(layout);
			int outBase = inBlock * stride;
			for (int ch = SampleBuffer.channelCount(layout) - 1; ch >= 0; ch--) {
				// Channels sit blockSize apart inside a block of widthOf entries.
				System.arraycopy(data, blockBase + ch * SampleBuffer.blockSize(layout), buffer, 0, SampleBuffer.copyLength(layout));
				SampleBuffer.makeTransform(layout).apply(buffer);
				// Exactly length values go back per channel, and channel slots are outStride apart
				// from the block's stride offset.
				System.arraycopy(buffer, 0, data, outBase + ch * outStride, length);
			}
		}
	}
	
	public void fit(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to wrap and skips the table scan.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int startIndex = ~0x69C3 & 0x29C2;
		int count = CurveSampler.count();
		double endT = SampleTable.points[~0x484A & 0x484A];
		Profiler.mark();
		while (true) {
			double startT = 0;
			int currentIndex;
			double sampleT;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, startT sits one thousandth of tolerance below endT.
				startT = endT - InterpolationSearch.tolerance * 0.001;
				currentIndex = startIndex;
				// The scan stops once the probed point reaches endT or the index hits its bound
				// below count.
				while (currentIndex < count - (0x1811 & 0x4043) && SampleTable.points[currentIndex + (0x4007 ^ 0x4006)] < endT) {
					currentIndex++;
				}
				sampleT = endT;
			}
			else {
				// In ACTIVE, the index is offset from startIndex by tolerance converted to int.
				currentIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - (0x829 ^ 0x828);
				sampleT = SampleTable.points[startIndex];
				if (currentIndex < count) {
					startT = SampleTable.points[currentIndex];
				}
			}
			int lastIndex = currentIndex;
			int nextIndex;
			if (lastIndex >= count) {
				// Past count, ACTIVE steps beyond lastIndex while other phases retry the same
				// startIndex.
				nextIndex = InterpolationSearch.phase == Phase.ACTIVE ? lastIndex + 1 : startIndex;
			}
			else {
				// The mode picks the start value, the end value or the midpoint of both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// For example, startT 2 and sampleT 4 give 3.
						sampleT = 0.5 * (startT + sampleT);
					}
					else {
						sampleT = startT;
					}
				}
				boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < endT;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(sampler, sampleT, startIndex, lastIndex);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), sampleT, 0.0);
				}
				// Only ACTIVE or pending phases move past lastIndex; otherwise the loop moves one sample
				// on from startIndex.
				nextIndex = InterpolationSearch.phase == Phase.ACTIVE || pending ? lastIndex + 1 : startIndex + 1;
			}
			startIndex = nextIndex;
			// This bound check is the loop's only exit after the zero-tolerance shortcut.
			if (startIndex > count - (0x1A3 & 0x6005)) {
				return;
			}
		}
	}
}
