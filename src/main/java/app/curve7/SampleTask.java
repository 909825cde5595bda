package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.SampleBuffer2;

/**
 * A parallel task entry, which represents a subspace of the whole sampling
 */
public class SampleTask implements Runnable {
  private static String[] tags;

  /** Provides the dimensions, strides and row transforms */
  public final SampleBuffer source;
  /** Size of the scratch buffer used for the column passes */
  public final long baseOffset;
  /** -1 selects the two-argument transforms, any other value the ones taking {@link #reverse} */
  public final int limit;
  /** Index of the first block to process */
  public final long startIndex;
  /** Block index increment */
  public final int stride;
  /** Data transformed in place */
  public final SampleBuffer2 sink;
  /** Flag passed to the three-argument transforms */
  public final boolean reverse;

  public SampleTask(SampleBuffer source, long baseOffset, int limit,
                    long startIndex, int stride, SampleBuffer2 sink, boolean reverse) {
    this.source = source;
    this.baseOffset = baseOffset;
    this.limit = limit;
    this.startIndex = startIndex;
    this.stride = stride;
    this.sink = sink;
    this.reverse = reverse;
  }

  @Override
  public void run() {
    // The scratch buffer must hold four columns, 4 * colCount values, for the grouped pass. One
    // buffer per task is reused for every block it handles.
    SampleBuffer2 accum = new SampleBuffer2(baseOffset);
    if (limit != -1) {
      // The task visits blocks startIndex, startIndex + stride, and so on. Tasks sharing one
      // stride, with distinct start indices below it, split the blocks without overlap.
      for (long i = startIndex; i < SampleBuffer.length(source); i += stride) {
        // Block i starts at i * blockSize, so block 3 of size 64 starts at 192.
        long off = i * SampleBuffer.blockSize(source);
        // Transform every row of the block
        for (long j = 0; j < SampleBuffer.colCount(source); j++) {
          SampleBuffer.openReader(source).put(sink, off + j * SampleBuffer.rowStride(source), reverse);
        }
        // Rows are transformed before columns. With fewer than two segments only the row pass
        // runs.
        if (SampleBuffer.segmentCount(source) > 2) {
          // Columns go through the scratch buffer four at a time
          for (long k = 0; k < SampleBuffer.segmentCount(source); k += 4) {
            for (long j = 0; j < SampleBuffer.colCount(source); j++) {
              long addr = off + j * SampleBuffer.rowStride(source) + k;
              // Column k+m of row j goes to accum[m * colCount + j], so each column lies in a
              // contiguous run of colCount values. idx is the m = 1 slot: with colCount 8 and j 2,
              // idx is 10, then 18 and 26.
              long idx = SampleBuffer.colCount(source) + j;
              accum.set(j, sink.get(addr));
              accum.set(idx, sink.get(addr + 1));
              accum.set(idx + SampleBuffer.colCount(source), sink.get(addr + 2));
              accum.set(idx + 2 * SampleBuffer.colCount(source), sink.get(addr + 3));
            }
            // Each call transforms one gathered column, at offsets 0, colCount, 2 * colCount and 3
            // * colCount. The results are scattered back before the next k overwrites the scratch.
            SampleBuffer.openWriter(source).put(accum, 0L, reverse);
            SampleBuffer.openWriter(source).put(accum, SampleBuffer.colCount(source), reverse);
            SampleBuffer.openWriter(source).put(accum, 2 * SampleBuffer.colCount(source), reverse);
            SampleBuffer.openWriter(source).put(accum, 3 * SampleBuffer.colCount(source), reverse);
            // The scatter uses the same mapping as the gather, so each value returns to the
            // address it was read from.
            for (long j = 0; j < SampleBuffer.colCount(source); j++) {
              long addr = off + j * SampleBuffer.rowStride(source) + k;
              long idx = SampleBuffer.colCount(source) + j;
              sink.set(addr, accum.get(j));
              sink.set(addr + 1, accum.get(idx));
              sink.set(addr + 2, accum.get(idx + SampleBuffer.colCount(source)));
              sink.set(addr + 3, accum.get(idx + 2 * SampleBuffer.colCount(source)));
            }
          }
        } else if (SampleBuffer.segmentCount(source) == 2) {
          // With two segments, columns 0 and 1 go to accum[j] and accum[colCount + j].
          for (long j = 0; j < SampleBuffer.colCount(source); j++) {
            long addr = off + j * SampleBuffer.rowStride(source);
            accum.set(j, sink.get(addr));
            accum.set(SampleBuffer.colCount(source) + j, sink.get(addr + 1));
          }
          SampleBuffer.openWriter(source).put(accum, 0L, reverse);
          SampleBuffer.openWriter(source).put(accum, SampleBuffer.colCount(source), reverse);
          for (long j = 0; j < SampleBuffer.colCount(source); j++) {
            long addr = off + j * SampleBuffer.rowStride(source);
            sink.set(addr, accum.get(j));
            sink.set(addr + 1, accum.get(SampleBuffer.colCount(source) + j));
          }
        }
      }
    } else {
      // These are the same passes as above, using the transforms without the reverse flag.
      for (long i = startIndex; i < SampleBuffer.length(source); i += stride) {
        long off = i * SampleBuffer.blockSize(source);
        // Transform every row of the block
        for (long j = 0; j < SampleBuffer.colCount(source); j++) {
          SampleBuffer.openReader(source).put(sink, off + j * SampleBuffer.rowStride(source));
        }
        if (SampleBuffer.segmentCount(source) > 2) {
          // Columns go through the scratch buffer four at a time
          for (long k = 0; k < SampleBuffer.segmentCount(source); k += 4) {
            for (long j = 0; j < SampleBuffer.colCount(source); j++) {
              long addr = off + j * SampleBuffer.rowStride(source) + k;
              long idx = SampleBuffer.colCount(source) + j;
              accum.set(j, sink.get(addr));
              accum.set(idx, sink.get(addr + 1));
              accum.set(idx + SampleBuffer.colCount(source), sink.get(addr + 2));
              accum.set(idx + 2 * SampleBuffer.colCount(source), sink.get(addr + 3));
            }
            SampleBuffer.openWriter(source).put(accum, 0L);
            SampleBuffer.openWriter(source).put(accum, SampleBuffer.colCount(source));
            SampleBuffer.openWriter(source).put(accum, 2 * SampleBuffer.colCount(source));
            SampleBuffer.openWriter(source).put(accum, 3 * SampleBuffer.colCount(source));
            for (long j = 0; j < SampleBuffer.colCount(source); j++) {
              long addr = off + j * SampleBuffer.rowStride(source) + k;
              long idx = SampleBuffer.colCount(source) + j;
              sink.set(addr, accum.get(j));
              sink.set(addr + 1, accum.get(idx));
              sink.set(addr + 2, accum.get(idx + SampleBuffer.colCount(source)));
              sink.set(addr + 3, accum.get(idx + 2 * SampleBuffer.colCount(source)));
            }
          }
        } else if (SampleBuffer.segmentCount(source) == 2) {
          for (long j = 0; j < SampleBuffer.colCount(source); j++) {
            long addr = off + j * SampleBuffer.rowStride(source);
            accum.set(j, sink.get(addr));
            accum.set(SampleBuffer.colCount(source) + j, sink.get(addr + 1));
          }
          SampleBuffer.openWriter(source).put(accum, 0L);
          SampleBuffer.openWriter(source).put(accum, SampleBuffer.colCount(source));
          for (long j = 0; j < SampleBuffer.colCount(source); j++) {
            long addr = off + j * SampleBuffer.rowStride(source);
            sink.set(addr, accum.get(j));
            sink.set(addr + 1, accum.get(SampleBuffer.colCount(source) + j));
          }
        }
      }
    }
  }

  /** Walks the sample table from its first point and reports the ranges found to InterpolationSearch. */
  public void refineBoundary(CurveSampler sampler, CurveFlattener context) {
    // A zero tolerance leaves the whole walk to InterpolationSearch.wrap.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int lo = 0;
    int count = CurveSampler.count();
    double start = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double bound = 0.0;
      double value;
      int hi;
      boolean matched;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase, bound sits 0.001 * tolerance below the first point, and the
        // window starts at lo.
        bound = start - InterpolationSearch.tolerance * 0.001;
        hi = lo;
        // Advance while the next point is still below the first one
        while (hi < count - 1 && SampleTable.points[hi + 1] < start)
          hi++;
        value = start;
      } else {
        // The active phase takes a fixed window of toIndex(tolerance) points starting at lo. For
        // example, 4 from lo 0 gives hi 3. bound is read only when hi lies inside the table.
        hi = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
        value = SampleTable.points[lo];
        if (hi < count)
          bound = SampleTable.points[hi];
      }

      // A window running past the table emits nothing.
      if (hi >= count) {
        matched = false;
      } else {
        // START keeps the window's first value and CURRENT uses bound. Any other mode uses the
        // midpoint, so 2 and 4 give 3.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5 * (bound + value);
          else
            value = bound;
        }
        // Only a pending phase whose point at lo lies below the first point counts as matched and
        // is emitted with its window.
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < start;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched)
          InterpolationSearch.wrap(sampler, value, lo, hi);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
      }

      // Emitted windows move lo past hi; otherwise lo moves one sample on. The walk ends once lo
      // passes the last index.
      int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? hi + 1 : lo + 1;
      lo = next;
      if (next > count - 1)
        return;
    }
  }

}
