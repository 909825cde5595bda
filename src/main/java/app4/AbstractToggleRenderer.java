/*
 * Holds an enabled flag that decides which of two block ids configure writes, and walks the shared
 * sample table in segments in fillColumn. For each segment it picks a value from
 * InterpolationSearch's tolerance, phase and mode, and passes it to InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import ai.patrol.ItemStack;
import app.curve3.Measurable;

import app.curve3.ParticleSpawner;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractToggleRenderer extends ParticleSpawner {

   private boolean enabled = true;

   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setToggled(boolean toggled) {
      setEnabled(toggled);
   }

   public ItemStack resolve(final Measurable source, final ItemStack stack) {
      return populate(source, stack);
   }

   @Override
   public void configure(final Measurable subject) {
      // A disabled renderer writes 1001 and an enabled one writes 1000, passing the subject's
      // settings and 0 through.
      subject.getWorld().setBlock(!isEnabled() ? 1001 : 1000, subject.getSettings(), 0);
   }

   @Override
   public void fillColumn(final CurveSampler sampler, final
      CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to wrap in one call and skips the segment loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0,
         count = CurveSampler.count();
      double reference = SampleTable.points[0];

      Profiler.mark();

      while (true) {
         int index,
            end;
         double previous = 0.0,
            value;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, previous sits tolerance thousandths below the reference,
            // so tolerance 5 and reference 2.0 give 1.995.
            previous = reference - InterpolationSearch.tolerance * 0.001;

            // advance while the following sample still lies before the reference
            for (index = start; index < count - 1 && SampleTable.points[index + 1] < reference; index++) {
               ;
            }

            value = reference;
            end = index;
         } else {
            // The active phase spans tolerance samples from start, so tolerance 3 and start 4 give
            // end 6.
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;

            if (index < count) {
               previous = SampleTable.points[index];
            }
         }

         // A segment ending past the table calls no wrap, and index 0 then picks the advance
         // below.
         if (end >= count) {
            index = 0;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any other mode averages the two, so 1.995 and 2.0 give 1.9975.
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // Index 1 marks a pending phase whose start sample lies before the reference; that
            // case and the active phase take the range form of wrap.
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference) {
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

         // the start moves past a consumed segment, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
            start = end + 1;
         } else {
            start++;
         }

         // The loop ends once start passes the last sample index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
