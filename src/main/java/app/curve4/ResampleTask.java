/*
 * Runs one worker's share of a multi-dimensional transform in place over a shared double array,
 * and separately walks a point table in windows to drive InterpolationSearch. run() takes the
 * inverse path when startIndex is not -1 and the forward path otherwise, visiting slices position,
 * position + stride, and so on. Within a slice it transforms each row's contiguous data with the
 * column transform, then gathers pairs of doubles across all rows into a scratch buffer,
 * transforms them with the row transform and scatters them back. process() reads the static
 * tolerance, phase and mode of InterpolationSearch and makes at most one wrap call per window
 * until the scan passes the last point.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * All fields are fixed at construction; run() returns nothing and leaves its result in samples,
 * which the caller passes in and which several tasks may share.
 */
public class ResampleTask implements Runnable {
  private static String[] labels;
  public final int frameCount;
  public final int startIndex;
  /**
   * First slice this task handles; with stride 4 and position 1 it visits slices 1, 5, 9, and so
   * on, so tasks with the same stride and different positions visit different slices.
   */
  public final int position;
  public final int stride;
  /**
   * Zero selects complex per-row transforms and nonzero selects real ones, in both directions.
   */
  public final int interpolate;
  public final double[] samples;
  public final boolean reverse;
  public final SampleBuffer source;

  public ResampleTask(final SampleBuffer source, final int frameCount, final int startIndex, final int position,
                      final int stride, final int interpolate, final double[] samples, final boolean reverse) {
    this.source = source;
    this.frameCount = frameCount;
    this.startIndex = startIndex;
    this.position = position;
    this.stride = stride;
    this.interpolate = interpolate;
    this.samples = samples;
    this.reverse = reverse;
  }

  @Override
  public void run() {
    // Scratch space for one gather step, reused for every slice. For columnCount above 4 it must
    // hold 8 * rowCount doubles, since the highest index written is fourth + 1 = 8 * rowCount - 1;
    // the 4- and 2-column cases need 4 * rowCount and 2 * rowCount.
    final double[] buffer = new double[this.frameCount];
    if (this.startIndex != -1) {
      // inverse pass: columns (complex), then rows in groups, then columns (real)
      for (int slice = this.position; slice < SampleBuffer.sliceCount(this.source); slice += this.stride) {
        // Offset of this slice's first element in samples; rows inside it start rowStride apart.
        final int base = slice * SampleBuffer.sliceStride(this.source);
        // In the complex case the per-row inverse runs before the step across rows.
        if (this.interpolate == 0) {
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            SampleBuffer.columnTransform(this.source).complexInverse(this.samples,
                base + row * SampleBuffer.rowStride(this.source), this.reverse);
          }
        }
        // Each pass takes 8 consecutive doubles from every row, starting at column, and handles
        // them as four pairs.
        if (SampleBuffer.columnCount(this.source) > 4) {
          for (int column = 0; column < SampleBuffer.columnCount(this.source); column += 8) {
            for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
              final int index = base + row * SampleBuffer.rowStride(this.source) + column;
              // Pair k of each row goes to block k, and each block is 2 * rowCount doubles long.
              // With rowCount 3, row 1 writes to indices 2, 8, 14 and 20, each followed by its
              // partner value at the next index.
              final int first = 2 * row;
              final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
              final int third = second + 2 * SampleBuffer.rowCount(this.source);
              final int fourth = third + 2 * SampleBuffer.rowCount(this.source);
              buffer[first] = this.samples[index];
              buffer[first + 1] = this.samples[index + 1];
              buffer[second] = this.samples[index + 2];
              buffer[second + 1] = this.samples[index + 3];
              buffer[third] = this.samples[index + 4];
              buffer[third + 1] = this.samples[index + 5];
              buffer[fourth] = this.samples[index + 6];
              buffer[fourth + 1] = this.samples[index + 7];
            }
            // Four separate inverses, one per block, at offsets 0, 2, 4 and 6 times rowCount; each
            // sees only the values that one pair position took across all rows.
            SampleBuffer.rowTransform(this.source).complexInverse(buffer, 0, this.reverse);
            SampleBuffer.rowTransform(this.source).complexInverse(buffer,
                2 * SampleBuffer.rowCount(this.source), this.reverse);
            SampleBuffer.rowTransform(this.source).complexInverse(buffer,
                4 * SampleBuffer.rowCount(this.source), this.reverse);
            SampleBuffer.rowTransform(this.source).complexInverse(buffer,
                6 * SampleBuffer.rowCount(this.source), this.reverse);
            // The scatter uses the same index arithmetic as the gather, so every value returns to
            // the slot it came from and samples is updated in place.
            for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
              final int index = base + row * SampleBuffer.rowStride(this.source) + column;
              final int first = 2 * row;
              final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
              final int third = second + 2 * SampleBuffer.rowCount(this.source);
              final int fourth = third + 2 * SampleBuffer.rowCount(this.source);
              this.samples[index] = buffer[first];
              this.samples[index + 1] = buffer[first + 1];
              this.samples[index + 2] = buffer[second];
              this.samples[index + 3] = buffer[second + 1];
              this.samples[index + 4] = buffer[third];
              this.samples[index + 5] = buffer[third + 1];
              this.samples[index + 6] = buffer[fourth];
              this.samples[index + 7] = buffer[fourth + 1];
            }
          }
        } else if (SampleBuffer.columnCount(this.source) == 4) {
          // Two pairs per row, so only two blocks are filled and transformed.
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
            buffer[first] = this.samples[index];
            buffer[first + 1] = this.samples[index + 1];
            buffer[second] = this.samples[index + 2];
            buffer[second + 1] = this.samples[index + 3];
          }
          SampleBuffer.rowTransform(this.source).complexInverse(buffer, 0, this.reverse);
          SampleBuffer.rowTransform(this.source).complexInverse(buffer,
              2 * SampleBuffer.rowCount(this.source), this.reverse);
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
            this.samples[index] = buffer[first];
            this.samples[index + 1] = buffer[first + 1];
            this.samples[index + 2] = buffer[second];
            this.samples[index + 3] = buffer[second + 1];
          }
        } else if (SampleBuffer.columnCount(this.source) == 2) {
          // One pair per row and a single block. A columnCount other than 2, 4 or above 4 matches
          // no branch, and no step across rows runs for that slice.
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            buffer[first] = this.samples[index];
            buffer[first + 1] = this.samples[index + 1];
          }
          SampleBuffer.rowTransform(this.source).complexInverse(buffer, 0, this.reverse);
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            this.samples[index] = buffer[first];
            this.samples[index + 1] = buffer[first + 1];
          }
        }
        // In the real case the per-row real inverse runs last, after the step across rows, the
        // reverse of the forward path, where realForward runs first.
        if (this.interpolate != 0) {
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            SampleBuffer.columnTransform(this.source).realInverse(this.samples,
                base + row * SampleBuffer.rowStride(this.source), this.reverse);
          }
        }
      }
    } else {
      // forward pass: columns first, then rows in groups
      for (int slice = this.position; slice < SampleBuffer.sliceCount(this.source); slice += this.stride) {
        final int base = slice * SampleBuffer.sliceStride(this.source);
        // Per-row transforms always come first when going forward, real or complex by interpolate.
        if (this.interpolate != 0) {
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            SampleBuffer.columnTransform(this.source).realForward(this.samples,
                base + row * SampleBuffer.rowStride(this.source));
          }
        } else {
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            SampleBuffer.columnTransform(this.source).complexForward(this.samples,
                base + row * SampleBuffer.rowStride(this.source));
          }
        }
        // Same grouping and buffer layout as the inverse branch, but complexForward takes no
        // reverse flag.
        if (SampleBuffer.columnCount(this.source) > 4) {
          for (int column = 0; column < SampleBuffer.columnCount(this.source); column += 8) {
            for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
              final int index = base + row * SampleBuffer.rowStride(this.source) + column;
              final int first = 2 * row;
              final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
              final int third = second + 2 * SampleBuffer.rowCount(this.source);
              final int fourth = third + 2 * SampleBuffer.rowCount(this.source);
              buffer[first] = this.samples[index];
              buffer[first + 1] = this.samples[index + 1];
              buffer[second] = this.samples[index + 2];
              buffer[second + 1] = this.samples[index + 3];
              buffer[third] = this.samples[index + 4];
              buffer[third + 1] = this.samples[index + 5];
              buffer[fourth] = this.samples[index + 6];
              buffer[fourth + 1] = this.samples[index + 7];
            }
            SampleBuffer.rowTransform(this.source).complexForward(buffer, 0);
            SampleBuffer.rowTransform(this.source).complexForward(buffer, 2 * SampleBuffer.rowCount(this.source));
            SampleBuffer.rowTransform(this.source).complexForward(buffer, 4 * SampleBuffer.rowCount(this.source));
            SampleBuffer.rowTransform(this.source).complexForward(buffer, 6 * SampleBuffer.rowCount(this.source));
            for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
              final int index = base + row * SampleBuffer.rowStride(this.source) + column;
              final int first = 2 * row;
              final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
              final int third = second + 2 * SampleBuffer.rowCount(this.source);
              final int fourth = third + 2 * SampleBuffer.rowCount(this.source);
              this.samples[index] = buffer[first];
              this.samples[index + 1] = buffer[first + 1];
              this.samples[index + 2] = buffer[second];
              this.samples[index + 3] = buffer[second + 1];
              this.samples[index + 4] = buffer[third];
              this.samples[index + 5] = buffer[third + 1];
              this.samples[index + 6] = buffer[fourth];
              this.samples[index + 7] = buffer[fourth + 1];
            }
          }
        } else if (SampleBuffer.columnCount(this.source) == 4) {
          // Two-pair case, same as the inverse path with forward transforms.
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
            buffer[first] = this.samples[index];
            buffer[first + 1] = this.samples[index + 1];
            buffer[second] = this.samples[index + 2];
            buffer[second + 1] = this.samples[index + 3];
          }
          SampleBuffer.rowTransform(this.source).complexForward(buffer, 0);
          SampleBuffer.rowTransform(this.source).complexForward(buffer, 2 * SampleBuffer.rowCount(this.source));
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            final int second = 2 * SampleBuffer.rowCount(this.source) + 2 * row;
            this.samples[index] = buffer[first];
            this.samples[index + 1] = buffer[first + 1];
            this.samples[index + 2] = buffer[second];
            this.samples[index + 3] = buffer[second + 1];
          }
        } else if (SampleBuffer.columnCount(this.source) == 2) {
          // One-pair case; as in the inverse path, other column counts skip the step across rows.
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            buffer[first] = this.samples[index];
            buffer[first + 1] = this.samples[index + 1];
          }
          SampleBuffer.rowTransform(this.source).complexForward(buffer, 0);
          for (int row = 0; row < SampleBuffer.rowCount(this.source); row++) {
            final int index = base + row * SampleBuffer.rowStride(this.source);
            final int first = 2 * row;
            this.samples[index] = buffer[first];
            this.samples[index + 1] = buffer[first + 1];
          }
        }
      }
    }
  }

  /**
   * Scans the points in SampleTable from index 0, forming a window [start, end] each round and
   * passing a value derived from that window to InterpolationSearch. The phase decides how end is
   * found and how far start moves next.
   */
  public void process(final CurveSampler sampler, final CurveFlattener output) {
    // A tolerance of exactly zero skips the scan and hands this task and the sampler to the
    // two-argument wrap.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    final int count = CurveSampler.count();
    // The comparison target stays the first point for the whole scan and is not updated as start
    // moves.
    final double target = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double lower = 0.0;
      int end;
      double value;
      // Outside ACTIVE, end is found by searching forward from start rather than by a fixed width.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The tolerance is scaled down by 1000 here; target 10.0 with tolerance 500.0 gives lower
        // 9.5.
        lower = target - InterpolationSearch.tolerance * 0.001;
        int index = start;
        // advance while the next entry is still below the target
        while (index < count - 1 && SampleTable.points[index + 1] < target) {
          index++;
        }
        value = target;
        // Since index starts at start and stops at count - 1 at most, end is never below start and
        // never reaches count here.
        end = index;
      } else {
        // In ACTIVE the window has a fixed width taken from the tolerance; if toInt gives 3, start
        // 0 yields end 2, with value points[0] and lower points[2].
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // lower is read only when end is inside the table; otherwise it stays 0.0 and is not used.
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }
      boolean matched = false;
      // A window that runs past the last point gets no wrap call; with count 7 and width 3 the
      // window starting at 6 ends at 8 and is skipped.
      if (end < count) {
        // CURRENT keeps value, START replaces it with lower, and any other mode takes the
        // midpoint; value 2.0 and lower 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        // Only in PENDING, and only while the point at start is below the first point, does a
        // window count as matched.
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          // ACTIVE windows and matched windows pass their bounds; all other cases use the
          // sampler's current value and 0.0.
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // In COUNT phase or after a match the scan moves past the window; otherwise start moves one
      // sample on for the next round.
      final int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
      // Outside ACTIVE, start advances by one unless the window matched, so windows can overlap;
      // in ACTIVE consecutive windows touch without overlapping.
      start = next;
      // The scan ends once start would pass the last index; with count 1 it makes one round and
      // returns.
      if (next > count - 1) {
        return;
      }
    }
  }
}
