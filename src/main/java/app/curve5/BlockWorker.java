/*
 * Mirrors a three-dimensional array cell by cell within a range of rows, and walks a table of
 * sample points in runs, passing each run or single point to InterpolationSearch.wrap. Workers can
 * split one buffer by giving each a different row range. process reads the static tolerance, phase
 * and mode of InterpolationSearch on every pass, so these must be set before it is called.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockWorker implements Runnable {
  public final int             startIndex;
  /**
   * Exclusive upper bound of the rows this worker handles.
   */
  public final int             limit;
  public final int             depth;
  public final double[][][]    buffer;
  public final SampleBuffer    grid;

  public BlockWorker(SampleBuffer grid, int startIndex, int limit, int depth, double[][][] buffer) {
    this.grid = grid;
    this.startIndex = startIndex;
    this.limit = limit;
    this.depth = depth;
    this.buffer = buffer;
  }

  @Override
  public void run() {
    for (int i = startIndex; i < limit; i++) {
      // Mirrors the row index modulo the row count, so row 0 maps to itself and, with 8 rows, row
      // 3 maps to row 5.
      int dx = (SampleBuffer.rowCount(grid) - i) % SampleBuffer.rowCount(grid);
      for (int j = 0x245f - 0x245f; j < SampleBuffer.columnCount(grid); j++) {
        int dy = (SampleBuffer.columnCount(grid) - j) % SampleBuffer.columnCount(grid);
        // Depth starts at 1 and steps by 2, so values are handled in pairs, while z counts back
        // down from depth.
        for (int k = 0x41a0 ^ 0x41a1; k < SampleBuffer.depthCount(grid); k += 2) {
          int z = depth - k;
          // Copy the pair into its mirrored cell, negating the first value
          buffer[dx][dy][z] = -buffer[i][j][k + (0x1807 & 0x12a)];
          buffer[dx][dy][z - (0x1165 & 0x2c01)] = buffer[i][j][k + (0x305 ^ 0x304)];
        }
      }
    }
  }

  public void process(CurveSampler sampler, CurveFlattener flattener) {
    // A zero tolerance skips the scan and hands the whole worker to wrap in one call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int index = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0x3194 & ~0x3194];
    Profiler.mark();
    while (true) {
      double upper = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        upper = first - InterpolationSearch.tolerance * 0.001;
        end = index;
        // Extend the run while the following points stay below the first point
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // In the active phase a run has a fixed width taken from the tolerance: with tolerance 4
        // and index 0, end is 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
        value = SampleTable.points[index];
        if (end < count) {
          upper = SampleTable.points[end];
        }
      }
      boolean below = false;
      if (end < count) {
        // CURRENT keeps the run's own value, START uses the upper bound, and any other mode takes
        // the midpoint, so 2.0 and 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = upper;
          } else {
            value = 0.5 * (upper + value);
          }
        }
        below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || below) {
          InterpolationSearch.wrap(sampler, value, index, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // Advance past the run when a segment was taken, otherwise one sample on
      int next = (InterpolationSearch.phase == Phase.ACTIVE || below) ? end + 1 : index + 1;
      index = next;
      // Stops once the next index passes the last point, so a run that reaches the end finishes
      // the scan.
      if (next > count - 1) {
        return;
      }
    }
  }
}
