/*
 * Builds a stream topology of four links plus a render sink, and walks the sampled points in
 * sections, passing each section's chosen value to InterpolationSearch.wrap. The walk reads shared
 * static state (tolerance, phase and mode in InterpolationSearch, and SampleTable.points).
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.RenderPanel;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class CurveSmoother extends StreamTopology {
   private static String[] strings;

   public CurveSmoother() {
      super();
   }

   @Override
   public void build() {
      this.link(Keys.LengthCodec);
      this.link(Keys.alternate);
      this.link(Keys.alternate);
      this.link(Keys.LengthCodec);
      this.addSink(new RenderPanel(this));
   }

   @Override
   public void findSegment(CurveSampler sampler, CurveFlattener target) {
      // With zero tolerance no sections are formed: the sampler goes to a single wrap call and the
      // method returns.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int end = CurveSampler.count();
      // current stays at the first sample for the whole walk, so every non-active section is
      // measured against it.
      double current = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double sectionStart = 0.0D;
         double sectionEnd;
         int idx;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // The section starts tolerance thousandths below current; for example, current 10 and
            // tolerance 2 give 9.998.
            sectionStart = current - InterpolationSearch.tolerance * 0.001D;
            idx = start;

            // Advance while the following sample still lies before the current value.
            while (idx < end - 1 && SampleTable.points[idx + 1] < current) {
               ++idx;
            }

            sectionEnd = current;
         } else {
            // In the active phase a section spans tolerance samples from start; for example,
            // tolerance 3 and start 2 give idx 4. Its end value is the sample at start.
            idx = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            sectionEnd = SampleTable.points[start];
            if (idx < end) {
               sectionStart = SampleTable.points[idx];
            }
         }

         boolean found = false;
         if (idx < end) {
            // The mode decides which value of the section is passed on.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  sectionEnd = sectionStart;
               } else {
                  // Any mode other than CURRENT or START uses the midpoint; for example, 9.998 and
                  // 10 give 9.999.
                  sectionEnd = 0.5D * (sectionStart + sectionEnd);
               }
            }

            // found can hold only in the pending phase, when the sample at start lies below
            // current.
            found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < current;

            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
               InterpolationSearch.wrap(sampler, sectionEnd, start, idx);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), sectionEnd, 0.0D);
            }
         }

         int next;
         // After a wrapped section the walk resumes past idx; otherwise it moves on by one sample.
         if (InterpolationSearch.phase == Phase.ACTIVE || found) {
            next = idx + 1;
         } else {
            next = start + 1;
         }

         start = next;
         // An idx at or beyond end skips the wrap but still advances, and the loop ends once start
         // passes the last index.
         if (next > end - 1) {
            return;
         }
      }
   }
}
