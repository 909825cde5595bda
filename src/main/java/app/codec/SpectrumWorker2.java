/*
 * Runs a transform over a band of columns in a shared buffer of interleaved complex values, and
 * walks a sample table in ranges to feed interpolation results. run copies each column in the
 * range into a scratch buffer of real and imaginary pairs, applies the transform from the
 * settings, and writes the result back to the same positions, so workers given disjoint column
 * ranges touch different entries. refineBounds reads the static tolerance, phase and mode of
 * InterpolationSearch to choose each range's end and representative value from SampleTable.points.
 * It passes them to InterpolationSearch.wrap and moves start on until it passes the last sample.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.geometry.AudioSettings;

import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

import app4.SampleTable;

public class SpectrumWorker2 implements Runnable {
    public final AudioSettings settings;

    /**
     * First column handled, inclusive.
     */
    public final long columnStart;

    /**
     * Column bound, exclusive; run stops before reaching it.
     */
    public final long columnEnd;

    /**
     * Distance in buffer elements between one row's entries and the next, so it already counts
     * both parts of each complex value.
     */
    public final long rowStride;

    /**
     * Read and overwritten in place by run.
     */
    public final SampleBuffer data;

    public SpectrumWorker2(AudioSettings settings, long columnStart, long columnEnd, long rowStride, SampleBuffer data) {
      this.settings = settings;
      this.columnStart = columnStart;
      this.columnEnd = columnEnd;
      this.rowStride = rowStride;
      this.data = data;
   }
   static {
    for (;;) {
      if (((0xaee77157 & 0xe93d0543) == 0)) {
        for (;;) {
          System.out.println("#0");
          if (((0x514ae0d9 & 0x549f8003) != 0)) {
            for (;;) {
              System.out.println("#1");
              if (((0xdfdcea88 & 0x20122409) == 0)) {
                for (;;) {
                  System.out.println("#2");
                  if (((0x68fc9e15 & 0x33a7df13) != 0)) {
                    for (;;) {
                      System.out.println("#3");
                      if (((0xf6d8fd8 & 0x80830f22) == 0)) {
                        for (;;) {
                          System.out.println("#4");
                          if (((0xe4ac95fb & 0x1d2be61) != 0)) {
                            for (;;) {
                              System.out.println("#5");
                              if (((0x95a051ac & 0xc33892ab) != 0)) break;
                            }
                            break;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break;
    }
  }

   @Override
   public void run(){
    for (;;) {
      if (((0x2efa61d2 & 0xa5dde122) == 0)){
        for (;;) {
          System.out.println("#0");
          if (((0x4e76e8fd & 0xc0806290) == 0)){
            for (;;) {
              System.out.println("#1");
              if (((0x2660a022 & 0xec6893c0) != 0)){
                for (;;) {
                  System.out.println("#2");
                  if (((0x67dd00f2 & 0x5860a62) != 0)){
                    for (;;) {
                      System.out.println("#3");
                      if (((0xf6228386 & 0x23180879) != 0)){
                        for (;;) {
                          System.out.println("#4");
                          if (((0xc96bf008 & 0x7b8abf66) == 0)){
                            for (;;) {
                              System.out.println("#5");
                              if (((0xede17e0b & 0x838430e4) == 0)) break;
                            }
                            break;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break;
    }

      // Each column is gathered as interleaved complex values, transformed and written back.
      SampleBuffer column = new SampleBuffer(2* (AudioSettings.rowCount(this.settings)), false);
      for(long col = this.columnStart; (col < this.columnEnd); col += 1){
         // Column col keeps its real part at 2*col and its imaginary part at 2*col+1 within each
         // row; for example, row 3, col 5 and rowStride 16 give src 58 and dst 6.
         long colOffset = (2 * col);
         for(long row = 0; (row < AudioSettings.rowCount(this.settings)); row += 1){
            long dst = (2 * row);
            long src = ((row * this.rowStride) + colOffset);
            column.set(dst, this.data.get(src));
            column.set((dst + 1), this.data.get((src + 1)));
         }
         // The scratch column is reused for every column and is fully refilled for all rows before
         // each transform.
         AudioSettings.transformOf(this.settings).transform(column);
         for(long row = 0; (row < AudioSettings.rowCount(this.settings)); row += 1){
            long dst = (2 * row);
            long src = ((row * this.rowStride) + colOffset);
            // Results go back to exactly the positions they were read from.
            this.data.set(src, column.get(dst));
            this.data.set((src + 1), column.get((dst + 1)));
         }
      }
   }

   public void refineBounds(CurveSampler sampler, CurveFlattener flattener){
    // With zero tolerance the whole job goes to a single wrap call and no ranges are scanned.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // The first table point acts as the threshold for the non-active phases.
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double next = 0.0;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The boundary sits just below first; for example, tolerance 2.0 gives first minus 0.002.
        next = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // The range grows while the following point is still below first, and it never passes the
        // last index.
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // fixed-size range of samples starting at start
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // When the range runs past the table, next stays 0.0.
        if (end < count) {
          next = SampleTable.points[end];
        }
      }
      int nextStart;
      if (end >= count) {
        // In the active phase the new start is past end, so the check below ends the loop and the
        // partial range is never wrapped.
        nextStart = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
      } else {
        // pick the range's representative value
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          } else {
            // Any other mode takes the midpoint; for example, value 2.0 and next 3.0 give 2.5.
            value = 0.5 * (next + value);
          }
        }
        // The pending phase wraps a range only while its start point lies below first.
        boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
          InterpolationSearch.wrap(sampler, value, start, end);
          nextStart = end + 1;
        } else {
          // A single point is recorded and start moves one sample on.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
          nextStart = start + 1;
        }
      }
      start = nextStart;
      // The walk stops once start passes the last index, count - 1.
      if (start > count - 1) {
        return;
      }
    }
  }

}
