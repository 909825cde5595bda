/*
 * Runs an in-place encode or decode pass of the source's table over slices of a three-dimensional
 * coefficient array, and separately walks a sample table issuing wrap calls to
 * InterpolationSearch. run picks encode or decode from startIndex and a two-column or four-column
 * routine from the source's size, then visits every stride-th block from bandStart, so instances
 * sharing a stride but differing in bandStart can split the blocks between them. Each routine
 * gathers columns of one block into a scratch buffer, transforms each half-length segment in
 * place, then scatters the results back into the same slots.
 */
package app4;

import app5.DataSet;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

public class ShapeCoords implements Runnable {
   /**
    * Size of the scratch buffer; it must hold at least two half-lengths for the two-column
    * routines and four for the four-column ones.
    */
   public final int length;
   public final int startIndex;
   public final int bandStart;
   public final int stride;
   /**
    * Indexed as [i][block][column], with i running below the source's half value.
    */
   public final double[][][] coefficients;
   public final boolean inverse;
   public final DataSet source;

   public ShapeCoords(DataSet dataSet, int length, int startIndex, int bandStart, int stride, double[][][] coefficients, boolean inverse) {
      this.source = dataSet;
      this.length = length;
      this.startIndex = startIndex;
      this.bandStart = bandStart;
      this.stride = stride;
      this.coefficients = coefficients;
      this.inverse = inverse;
   }

   @Override
   public void run() {
      // One buffer serves every block this instance visits; each gather fills the slots before
      // they are transformed, so nothing carries over between blocks.
      double[] out = new double[this.length];

      // a startIndex of -1 selects encode, any other value decode
      if (this.startIndex == -1) {
         // Sizes below 2 match neither branch, leaving coefficients untouched.
         if (DataSet.size(this.source) > 2) {
            // With bandStart 1 and stride 4 the blocks visited are 1, 5, 9 and onward while below
            // blockCount.
            for (int block = this.bandStart; block < DataSet.blockCount(this.source);
                 block += this.stride) {
               encodeFullSegment(out, block);
            }
         } else if (DataSet.size(this.source) == 2) {
            for (int block = this.bandStart; block < DataSet.blockCount(this.source);
                 block += this.stride) {
               encodeHalfSegment(out, block);
            }
         }
      } else {
         if (DataSet.size(this.source) > 2) {
            for (int block = this.bandStart; block < DataSet.blockCount(this.source);
                 block += this.stride) {
               decodeFullSegment(block, out);
            }
         } else if (DataSet.size(this.source) == 2) {
            for (int block = this.bandStart; block < DataSet.blockCount(this.source);
                 block += this.stride) {
               decodeHalfSegment(block, out);
            }
         }
      }
   }

   /**
    * Moves columns 0 and 1 of block idx into res[0, half) and res[half, 2*half), decodes each
    * segment, and writes them back.
    */
   private void decodeHalfSegment(int idx, double[] res) {
      for (int i = 0; i < DataSet.half(this.source);
           i++) {
         res[i] = this.coefficients[i][idx][0];
         res[DataSet.half(this.source) + i] = this.coefficients[i][idx][1];
      }

      // Each call works only on the segment starting at its offset, so both run after the full
      // gather and before the scatter.
      DataSet.table(this.source).decode(res, 0, this.inverse);
      DataSet.table(this.source).decode(res, DataSet.half(this.source), this.inverse);

      for (int i = 0; i < DataSet.half(this.source);
           i++) {
         this.coefficients[i][idx][0] = res[i];
         this.coefficients[i][idx][1] = res[DataSet.half(this.source) + i];
      }
   }

   private void encodeHalfSegment(double[] in, int idx) {
      for (int i = 0; i < DataSet.half(this.source);
           i++) {
         in[i] = this.coefficients[i][idx][0];
         in[DataSet.half(this.source) + i] = this.coefficients[i][idx][1];
      }

      DataSet.table(this.source).encode(in, 0, this.inverse);
      DataSet.table(this.source).encode(in, DataSet.half(this.source), this.inverse);

      for (int i = 0; i < DataSet.half(this.source); i++) {
         this.coefficients[i][idx][0] = in[i];
         this.coefficients[i][idx][1] = in[DataSet.half(this.source) + i];
      }
   }

   /**
    * With half 3, columns col to col+3 land in res[0..2], res[3..5], res[6..8] and res[9..11].
    */
   private void decodeFullSegment(int idx, double[] res) {
      // four columns at a time, each held in its own quarter of res
      for (int col = 0; col < DataSet.size(this.source); col += 4) {
         for (int i = 0; i < DataSet.half(this.source);
              i++) {
            int offset = DataSet.half(this.source) + i;
            res[i] = this.coefficients[i][idx][col];
            res[offset] = this.coefficients[i][idx][col + 1];
            res[offset + DataSet.half(this.source)] = this.coefficients[i][idx][col + 2];
            res[offset + 2 * DataSet.half(this.source)] = this.coefficients[i][idx][col + 3];
         }

         DataSet.table(this.source).decode(res, 0, this.inverse);
         DataSet.table(this.source).decode(res, DataSet.half(this.source), this.inverse);
         DataSet.table(this.source).decode(res, 2 * DataSet.half(this.source), this.inverse);
         DataSet.table(this.source).decode(res, 3 * DataSet.half(this.source), this.inverse);

         for (int i = 0; i < DataSet.half(this.source);
              i++) {
            int offset = DataSet.half(this.source) + i;
            this.coefficients[i][idx][col] = res[i];
            this.coefficients[i][idx][col + 1] = res[offset];
            this.coefficients[i][idx][col + 2] = res[offset + DataSet.half(this.source)];
            this.coefficients[i][idx][col + 3] = res[offset + 2 * DataSet.half(this.source)];
         }
      }
   }

   private void encodeFullSegment(double[] res, int idx) {
      // four columns at a time, each held in its own quarter of res
      for (int col = 0; col < DataSet.size(this.source); col += 4) {
         for (int i = 0; i < DataSet.half(this.source);
              i++) {
            int offset = DataSet.half(this.source) + i;
            res[i] = this.coefficients[i][idx][col];
            res[offset] = this.coefficients[i][idx][col + 1];
            res[offset + DataSet.half(this.source)] = this.coefficients[i][idx][col + 2];
            res[offset + 2 * DataSet.half(this.source)] = this.coefficients[i][idx][col + 3];
         }

         DataSet.table(this.source).encode(res, 0, this.inverse);
         DataSet.table(this.source).encode(res, DataSet.half(this.source), this.inverse);
         DataSet.table(this.source).encode(res, 2 * DataSet.half(this.source), this.inverse);
         DataSet.table(this.source).encode(res, 3 * DataSet.half(this.source), this.inverse);

         for (int i = 0; i < DataSet.half(this.source); i++) {
            int offset = DataSet.half(this.source) + i;
            this.coefficients[i][idx][col] = res[i];
            this.coefficients[i][idx][col + 1] = res[offset];
            this.coefficients[i][idx][col + 2] = res[offset + DataSet.half(this.source)];
            this.coefficients[i][idx][col + 3] = res[offset + 2 * DataSet.half(this.source)];
         }
      }
   }

   /**
    * Walks sample indices from 0, handing InterpolationSearch either a range of indices or a
    * single value per step, until the index passes the last sample.
    */
   public void applyTo(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole job to a single wrap call with this instance and the
      // sampler.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int markerStart = 0;
      int n = CurveSampler.count();
      // advance is read once and stays fixed for the whole loop.
      double advance = SampleTable.points[0];

      Profiler.mark();

      while (true) {
         double nearestValue = 0.0D;
         int nextIndex;
         double next;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // With advance 5.0 and tolerance 2.0 this gives 5.0 - 0.002 = 4.998.
            nearestValue = advance - InterpolationSearch.tolerance * 1.0E-3D;
            nextIndex = markerStart;
            // This stops sampler the last index whose successor is not below advance, or sampler n - 1.
            while (nextIndex < n - 1 && SampleTable.points[nextIndex + 1] < advance) {
               nextIndex++;
            }
            next = advance;
         } else {
            // With tolerance 3.7, markerStart 0 and MathUtil.floor giving 3, nextIndex is 2, so
            // the range covers three samples.
            nextIndex = MathUtil.floor(InterpolationSearch.tolerance) + markerStart - 1;
            next = SampleTable.points[markerStart];
            if (nextIndex < n) {
               nearestValue = SampleTable.points[nextIndex];
            }
         }

         boolean pendingBefore = false;
         // When nextIndex reaches n no wrap call is made, but markerStart still moves on below.
         if (nextIndex < n) {
            // Mode CURRENT keeps next, START takes nearestValue, any other mode averages them:
            // nearestValue 2.0 and next 4.0 give 3.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  next = 0.5D * (nearestValue + next);
               } else {
                  next = nearestValue;
               }
            }

            // In the pending phase a range is sent only while the current sample still lies below
            // advance.
            pendingBefore = InterpolationSearch.phase == Phase.PENDING
               && SampleTable.points[markerStart] < advance;
            if (InterpolationSearch.phase == Phase.ACTIVE || pendingBefore) {
               InterpolationSearch.wrap(sampler, next, markerStart, nextIndex);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), next, 0.0D);
            }
         }

         // move past the handled range, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || pendingBefore) {
            // Skips every index just covered by the range call, so each index is handled once.
            markerStart = nextIndex + 1;
         } else {
            markerStart++;
         }
         // The loop ends only here, once markerStart passes the last sample index.
         if (markerStart > n - 1) {
            return;
         }
      }
   }
}
