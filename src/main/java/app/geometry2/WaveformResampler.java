/*
 * Wires this topology to its keyed inputs and resamples the sample table, emitting one value per
 * chunk. findSegment reads the chunk width, phase and mode from the shared static state of
 * InterpolationSearch and the positions from SampleTable.points, then passes each chunk's value to
 * InterpolationSearch.wrap.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class WaveformResampler extends StreamTopology {

   public WaveformResampler () {
      super ();
   }


   @Override
   public void build () {

      this.link (Keys.SOURCE);
      this.link (Keys.TIMELINE);
      this.link (Keys.CURSOR);
      this.link (Keys.TIMELINE);
      this.link (Keys.MARKERS);
      this.link (Keys.RANGE_START, Keys.RANGE_END);

   }


   @Override
   public void findSegment (CurveSampler track, CurveFlattener caller) {

      // A zero tolerance gives no chunk width, so the track is handed over in a single call and
      // the loop never runs.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap (this, track);
         return;
      }

      int start = 0;
      final int total = CurveSampler.count ();
      final double origin = SampleTable.points[0];

      Profiler.mark ();

      // walk the samples chunk by chunk, emitting one value per chunk
      while (true) {
         double bound = 0.0;
         double value;
         int end;
         int last;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the ACTIVE phase, the chunk extends while the next sample lies below the
            // first one, and bound sits tolerance thousandths below origin; for example, origin
            // 2.0 with tolerance 5 gives 1.995.
            bound = origin - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < total - 1 && SampleTable.points[end + 1] < origin) end++;
            value = origin;
            last = end;
         } else {
            // Here a chunk spans floor(tolerance) samples; for example, tolerance 3.7 with start 4
            // gives end 6.
            end = MathUtil.floor (InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            last = end;
            if (end < total) bound = SampleTable.points[end];
         }

         boolean inRange;
         // A chunk that reaches past the last sample emits nothing.
         if (last >= total) {
            inRange = false;
         } else {
            // START keeps the chunk's first value, END takes its bound, anything else the midpoint
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // START takes bound, CURRENT keeps the first value, and any other mode takes the
               // midpoint; for example, 2 and 4 give 3.
               if (InterpolationSearch.mode != Mode.START) value = 0.5 * (bound + value);
               else value = bound;
            }
            inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) InterpolationSearch.wrap (track, value, start, last);
            else InterpolationSearch.wrap (CurveSampler.current (), value, 0.0);
         }

         // Only active or in-range chunks skip ahead by their full width; otherwise start moves
         // forward one sample.
         if (InterpolationSearch.phase == Phase.ACTIVE || inRange) start = last + 1;
         else start++;

         // Stop once start moves past the last index.
         if (start > total - 1) return;
      }

   }

}
