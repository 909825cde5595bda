/*
 * Keeps a Candidate2 source and a PageLayout target, moves them through a DataStream, passes
 * itself to visitors, and walks SampleTable.points to feed InterpolationSearch.wrap. Each pass of
 * interpolate picks a window from start to end and a value, calls wrap, then moves start on,
 * driven by the shared static tolerance, phase and mode of InterpolationSearch.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.curve3.Candidate2;

import app.curve7.Visitor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.PageLayout;

import app6.Visitable;
import app.geometry2.Handler;

import app.math.InterpolationSearch;

public class SplineCurve implements Handler
{
   private PageLayout target;
   private Candidate2 source;

   public SplineCurve() { }

   public SplineCurve(Candidate2 source, PageLayout target) {
      this.source = source;
      this.target = target;
   }

   /**
    * Reads the source before the layout, the same order flush writes them, so the two methods must
    * change together.
    */
   @Override
   public void write(DataStream s) throws IOException
   {
      source = s.readObject(Candidate2.class);
      target = s.readLayout();
   }

   @Override
   public void flush(DataStream s) throws IOException
   {
      s.writeObject(source);
      s.writeLayout(target);
   }

   public void accept(Visitor v) { v.visit(this); }

   public Candidate2 getSource() {
      return source;
   }

   public PageLayout getTarget() {
      return target;
   }

   @Override
   public void accept(Visitable v) {
      // A Visitable that is not a Visitor makes this cast throw ClassCastException.
      accept((Visitor) v);
   }

   public void interpolate(CurveSampler sampler, CurveFlattener flat)
   {
      // Zero tolerance skips the sampled walk and hands this curve and the sampler to wrap at
      // once.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double now = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double previous = 0.0;
         int index;
         double value;
         int end;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Previous sits tolerance thousandths below now, so a tolerance of 2 puts it at now
            // minus 0.002.
            previous = now - InterpolationSearch.tolerance * 0.001;
            // advance to the last sample that still lies before the current one
            index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < now) {
               index++;
            }
            value = now;
            end = index;
         } else {
            // The window spans floor(tolerance) samples from start: tolerance 3.7 with start 2
            // gives end 4.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               previous = SampleTable.points[index];
            }
         }

         if (end >= count) {
            // A window that runs past the table is not wrapped, and index 0 makes the next pass
            // start one sample later.
            index = 0;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // midpoint between the previous and the current sample
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // Index now acts as a flag: 1 when a PENDING walk's start sample lies before now,
            // which selects the ranged wrap and the jump past end.
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now) {
               index = 1;
            } else {
               index = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         int next;
         // With FRAME or the flag set, the walk continues after end; otherwise start moves one
         // sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
            next = end + 1;
         } else {
            next = start + 1;
         }

         start = next;
         // Stops once the next start would pass the last sample, at index count - 1.
         if (next > count - 1) {
            return;
         }
      }
   }
}
