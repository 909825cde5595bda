/*
 * Copies per-chunk, per-block float arrays into one flat target array for a half-open range of
 * chunks, as a Runnable, so separate instances can each take their own range. It also walks the
 * points in SampleTable, groups them into index ranges, and passes a sample value for each range,
 * or for single points, to InterpolationSearch.wrap.
 */
package app.render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChunkUploader implements Runnable {
  public final int startIndex;
  public final int endIndex;
  public final int stride;
  public final float[] target;
  public final float[][][] sourceBlocks;
  public final int blockSize;
  public final int copyLength;
  public final AudioSource grid;

  public ChunkUploader(AudioSource grid, int startIndex, int endIndex, int stride, float[][][] sourceBlocks, float[] target, int blockSize, int copyLength) {
    this.grid = grid;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.stride = stride;
    this.sourceBlocks = sourceBlocks;
    this.target = target;
    this.blockSize = blockSize;
    this.copyLength = copyLength;
  }

  @Override
  public void run() {
    // Each chunk starts at chunk * stride in target; with stride 100 and blockSize 20, chunk 3
    // block 2 is written from index 340.
    for (int chunk = startIndex; chunk < endIndex; chunk++) {
      int chunkOffset = chunk * stride;
      // The block count is read from grid again on each pass of the loop.
      for (int b = 0; b < AudioSource.blockCount(grid); b++) {
        int block = b;
        // Only copyLength values are copied per block, so if copyLength is less than blockSize the
        // rest of each block slot in target is left as it was.
        System.arraycopy(sourceBlocks[chunk][block], 0, target, chunkOffset + block * blockSize, copyLength);
      }
    }
  }

  public void evaluateCurve(CurveSampler sampler, CurveFlattener flattener) {
    // A tolerance of zero hands the whole evaluation to wrap and skips the point loop.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int low = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double next = 0.0;
      double sample;
      int high;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        high = low;
        // advance while the following point is still below the first sample
        while (high < count - 1 && SampleTable.points[high + 1] < first) {
          high++;
        }
        sample = first;
      } else {
        // In the ACTIVE phase a range covers tolerance points, so tolerance 4 with low 8 gives
        // high 11; when high reaches count, nothing is emitted for that pass.
        high = MathUtil.toInt(InterpolationSearch.tolerance) + low - 1;
        sample = SampleTable.points[low];
        if (high < count) {
          next = SampleTable.points[high];
        }
      }

      boolean segment = false;
      if (high < count) {
        // START keeps the start value, END takes the end value, anything else the midpoint
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // For example, sample 2.0 and next 3.0 give 2.5.
            sample = 0.5 * (next + sample);
          } else {
            sample = next;
          }
        }
        // In the PENDING phase, a point below the first sample is treated as a range.
        segment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
          InterpolationSearch.wrap(sampler, sample, low, high);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
        }
      }

      // outside the active phase a plain point keeps the current start index
      if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
        // A range moves low past its last index, while a single point moves it on by one, so the
        // loop ends once low passes count - 1.
        low = high + 1;
      } else {
        low++;
      }
      if (low > count - 1) {
        return;
      }
    }
  }

}
