/*
 * Copies each strided block of interleaved pairs in a float array into a scratch array, hands it
 * to the source's buffer, then copies it back in place. run covers rows from startRow up to but
 * not including endRow. sampleRow walks the shared SampleTable points, choosing index windows and
 * values from InterpolationSearch's static tolerance, phase and mode.
 */
package app.curve10;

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
  private static String[] stringTable;
  public final AudioSource source;
  public final int startRow;
  public final int endRow;
  /**
   * rowPitch is the sample offset between rows; pixelStride is the offset between consecutive
   * samples of one block.
   */
  public final int rowPitch;
  public final int pixelStride;
  public final float[] samples;
  
  public BlockCopyTask(final AudioSource audioSource, 
                       final int rowStart, 
                       final int rowCount, 
                       final int pixelStride, 
                       final int voxelStride, 
                       final float[] view) {
    this.source = audioSource;
    this.startRow = rowStart;
    this.endRow = rowCount;
    this.rowPitch = pixelStride;
    this.pixelStride = voxelStride;
    this.samples = view;
  }

  @Override
  public void run() {
    // Each block sample takes two floats; the array is reused for every block.
    float[] accumulator = new float[2 * AudioSource.getBlockSize(
              this.source)];
    for (int row = this.startRow; row < this.endRow; row++) {
      final int rowOffset = row * this.rowPitch;
      for (int block = 0; block < AudioSource.getBlockCount(
                this.source); block++) {
        final int blockOffset = 2 * block;
        // gather the interleaved pairs of this block
        for (int s = 0; s < AudioSource.getBlockSize(this.source); s++) {
          // Each block starts two floats after the previous one; e.g. rowPitch 100, pixelStride 4,
          // row 3, block 1, s 2 gives 300 + 8 + 2 = 310.
          final int col = rowOffset + s * this.pixelStride + 
                  blockOffset;
          final int ac = 2 * s;
          accumulator[ac] = this.samples[col];
          accumulator[ac + 1] = this.samples[col + 1];
        }
        // Whatever push leaves in accumulator is what the next loop stores back.
        AudioSource.getBuffer(this.source).push(accumulator);
        // write the processed pairs back
        for (int s = 0; s < AudioSource.getBlockSize(this.source); s++) {
          int rw = rowOffset + s * this.pixelStride + 
                  blockOffset;
          int sc = 2 * s;
          this.samples[rw] = accumulator[sc];
          this.samples[rw + 1] = accumulator[sc + 1];
        }
      }
    }
  }

  public void sampleRow(final CurveSampler curve, final CurveFlattener flat) {
    // A zero tolerance hands the whole task to wrap and skips the window search.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curve);
      return;
    }
    int start = 0;
    final int count = CurveSampler.count();
    final double target = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double bound = 0.0;
      double value;
      int index;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside ACTIVE the index advances to the last point before target, and value stays at
        // target.
        bound = target - InterpolationSearch.tolerance * 0.001;
        index = start;
        while (index < count - 1 && SampleTable.points[index + 1] < target) {
          index++;
        }
        value = target;
      } else {
        // When active the window spans tolerance points from start; tolerance 3 and start 0 give
        // index 2.
        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (index < count) {
          bound = SampleTable.points[index];
        }
      }
      boolean matched = false;
      // An index past the end emits nothing; when active, start then passes count and the loop
      // returns.
      if (index < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START takes the midpoint, e.g. bound 2 and value 4
            // give 3.
            value = 0.5 * (bound + value);
          } else {
            value = bound;
          }
        }
        matched = InterpolationSearch.phase == Phase.PENDING
                && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          InterpolationSearch.wrap(curve, value, start, index);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // without a match the start moves one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
        start = index + 1;
      } else {
        start++;
      }
      // The loop ends once start passes the last point.
      if (start > count - 1) {
        return;
      }
    }
  }
}
