/*
 * Holds preset PageTask specs pairing a sound with two ints and a flag, and walks
 * SampleTable.points to pass index ranges to InterpolationSearch.wrap. interpolate reads
 * InterpolationSearch.tolerance, phase and mode as shared static state, so these must be set
 * before it runs.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.PageTask;

import app.math.InterpolationSearch;

public class PresetRegistry {
   public static final PageTask firstSpec = new PageTask(SoundEvent.SOUND_1, 20, 600, (16897 & 4117) != 0);
   public static final PageTask secondSpec = new PageTask(SoundEvent.SOUND_2, 12000, 24000, (25572 & ~25588) != 0);
   public static final PageTask thirdSpec = new PageTask(SoundEvent.SOUND_3, (8000 & ~8000) + 0, (4939 & ~4939) - 0, (3712 ^ 3713) != 0);
   public static final PageTask fourthSpec = new PageTask(SoundEvent.SOUND_4, 0, (25712 & ~25712) + 0, (515 & 6401) != 0);
   public static final PageTask fifthSpec = new PageTask(SoundEvent.SOUND_5, 6000, 24000, false);
   public static final PageTask sixthSpec = createSpec(SoundEvent.SOUND_6);
   public static final PageTask seventhSpec = createSpec(SoundEvent.SOUND_7);
   private static String[] names;

   /**
    * Each call builds a new PageTask with the 12000/24000/false values that the sixth and seventh
    * presets use.
    */
   public static PageTask createSpec(final DrawContext sound) {
      return new PageTask(sound, 12000, 24000, false);
   }

   /** The same spec, under the name a biome calls it by. */
   public static PageTask forSound(final DrawContext sound) {
      return createSpec(sound);
   }

   public PresetRegistry() {
   }

   public void interpolate(final CurveSampler sampler, final CurveFlattener flattener) {
      // A zero tolerance skips the sample walk and gives the whole pass to the two-argument wrap.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // time is read once from the first sample and stays fixed for the whole walk.
      double time = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double target = 0.0D;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase the target sits tolerance thousandths below time, so
            // tolerance 5.0 puts it 0.005 before.
            target = time - InterpolationSearch.tolerance * 0.001D;
            end = start;
            // advance to the last sample that lies before the current time
            while (end < count - 1 && SampleTable.points[end + 1] < time) {
               ++end;
            }
            value = time;
         } else {
            // With tolerance 3.0 and start 4, if MathUtil.floor gives 3 then end is 6 and the next
            // start is 7.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               target = SampleTable.points[end];
            }
         }

         boolean matched = false;
         if (end < count) {
            // CURRENT keeps value, START takes target, and any other mode takes the midpoint, so
            // value 1.0 with target 3.0 gives 2.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = target;
               } else {
                  value = 0.5D * (target + value);
               }
            }

            // A pending phase gets the range wrap only when the start sample lies before time.
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // without a match outside the active phase processing moves on to the following start index
         int next;
         if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
            next = end + 1;
         } else {
            next = start + 1;
         }

         // The walk ends once next passes the last index.
         start = next;
         if (next > count - 1) {
            return;
         }
      }
   }
}
