/*
 * Runs a block-by-block, row-by-row transform over one shared float buffer in place, and
 * separately walks a sample table to emit ranges or single points to curve wrappers. run copies
 * each row into a scratch array, applies the source's transform, and writes the result back at an
 * output offset. plotSamples steps an index through SampleTable.points and reads the static
 * tolerance, phase and mode of InterpolationSearch to choose each emission.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockCopyTask implements Runnable {

  public final AudioSource context;
  public final int blockSize;
  public final int startIndex;
  public final int minIndex;
  public final int stride;
  /**
   * run both reads the input rows from this array and writes the transformed output into it.
   */
  public final float[] buffer;
  public final int outStride;

  public BlockCopyTask(AudioSource context, int blockSize, int startIndex, int minIndex, int stride, float[] buffer, int outStride) {
    this.context = context;
    this.blockSize = blockSize;
    this.startIndex = startIndex;
    this.minIndex = minIndex;
    this.stride = stride;
    this.buffer = buffer;
    this.outStride = outStride;
  }

  @Override
  public void run() {
    // One scratch row is reused for every row, so it must hold at least rowLength and blockSize
    // floats or arraycopy throws.
    float[] temp = new float[blockSize];
    // walk the blocks from startIndex down to minIndex, transforming each row in place
    for (int i = startIndex; i >= minIndex; i--) {
      int inStartOffset = i * AudioSource.sliceStride(context);
      int outStartOffset = i * stride;
      // Rows, like blocks, go from the highest index down, so when output offsets grow faster than
      // input offsets each write lands on data already read.
      for (int k = AudioSource.rowCount(context) - 1; k >= 0; k--) {
        System.arraycopy(buffer, inStartOffset + k * AudioSource.rowStride(context), temp, 0, AudioSource.rowLength(context));
        AudioSource.transform(context).apply(temp);
        System.arraycopy(temp, 0, buffer, outStartOffset + k * outStride, blockSize);
      }
    }
  }

  public void plotSamples(CurveSampler curveSampler, CurveFlattener flattener) {
    // A zero tolerance skips the scan and hands the whole task to a single wrap call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curveSampler);
      return;
    }
    int left = 0;
    int totalSampleCount = CurveSampler.count();
    double valueToFind = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double nextValue = 0.0;
      int right;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        nextValue = valueToFind - InterpolationSearch.tolerance * 0.001;
        // advance to the last sample that is still below the first one
        right = left;
        while (right < totalSampleCount - 1 && SampleTable.points[right + 1] < valueToFind) {
          right++;
        }
        value = valueToFind;
      } else {
        // In the active phase a range spans tolerance samples from left; if the tolerance converts
        // to 3 and left is 0, right is 2.
        right = MathUtil.toInt(InterpolationSearch.tolerance) + left - 1;
        value = SampleTable.points[left];
        if (right < totalSampleCount) {
          nextValue = SampleTable.points[right];
        }
      }
      boolean rangeStarted = false;
      if (right < totalSampleCount) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = nextValue;
          } else {
            // Any mode other than CURRENT or START averages the two ends, so 2.0 and 4.0 give 3.0.
            value = 0.5 * (nextValue + value);
          }
        }
        // In the pending phase a range is emitted only while the left sample is still below the
        // first table value.
        rangeStarted = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[left] < valueToFind;
        if (InterpolationSearch.phase == Phase.ACTIVE || rangeStarted) {
          InterpolationSearch.wrap(curveSampler, value, left, right);
        } else {
          // Otherwise a single point is wrapped with the current sampler and a zero second
          // argument.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // move past the range when one was emitted; otherwise the start index moves one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || rangeStarted) {
        left = right + 1;
      } else {
        left++;
      }
      // The loop ends once left passes the last sample index, including after a range whose right
      // end was the last sample.
      if (left > totalSampleCount - 1) {
        return;
      }
    }
  }
}
