/*
 * Facing is an immutable bundle of a Brush, six flags and a BreakType, with a table of shared
 * presets built through LineBreaker chains. Some of those chains pass their builder through
 * LineBreaker.resolve before chaining more settings. Its only method beyond getters, fitCurve,
 * walks SampleTable.points in windows. For each window it picks a target from the mode and phase
 * held in InterpolationSearch's statics, then hands the window, or just the target, to an
 * InterpolationSearch.wrap overload. All stepping state lives in locals, while tolerance, phase
 * and mode are read from InterpolationSearch on each pass.
 */
package inventory;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.BreakType;

import app.audio.resample2.Brush;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.LineBreaker;

import app.math.InterpolationSearch;

/**
 * Every field is final and set once by the constructor, and no method changes it afterwards.
 */
public final class Facing {

   private final Brush owner;
   private final boolean visible;
   private final boolean active;
   private final boolean enabled;
   private final boolean locked;
   private final boolean dirty;
   private final boolean readOnly;
   private final BreakType config;

   /**
    * Presets differ in brush and in the builder calls chained before build(); where the builder
    * goes through LineBreaker.resolve, further settings are chained on what resolve returns.
    */
   public static final Facing PRESET_1 = LineBreaker.resolve(new LineBreaker(Brush.ROUND).setHyphenated()).setJustified().setCentered().build();
   public static final Facing PRESET_2 = LineBreaker.resolve(new LineBreaker(Brush.ROUND).setHyphenated()).setJustified().setCentered().build();
   public static final Facing PRESET_3 = LineBreaker.resolve(new LineBreaker(Brush.ROUND).setHyphenated()).setJustified().setBalancedMode().build();
   public static final Facing PRESET_4 = LineBreaker.resolve(new LineBreaker(Brush.FLAT).setHyphenated()).setJustified().setTrimmed().build();
   public static final Facing PRESET_5 = LineBreaker.resolve(new LineBreaker(Brush.FAN).setHyphenated()).setJustified().setFirstFitMode().build();
   public static final Facing PRESET_6 = LineBreaker.resolve(new LineBreaker(Brush.ANGLED).setHyphenated()).setJustified().setFirstFitMode().build();
   public static final Facing PRESET_7 = LineBreaker.resolve(new LineBreaker(Brush.FAN).setHyphenated()).setJustified().setFirstFitMode().setCentered().setTrimmed().build();
   public static final Facing PRESET_8 = LineBreaker.resolve(new LineBreaker(Brush.ANGLED).setHyphenated()).setJustified().setFirstFitMode().setCentered().build();
   public static final Facing PRESET_9 = LineBreaker.resolve(new LineBreaker(Brush.ANGLED).setHyphenated()).setJustified().setFirstFitMode().setCentered().setKerning().build();
   public static final Facing PRESET_10 = LineBreaker.resolve(new LineBreaker(Brush.ANGLED).setHyphenated()).setJustified().setFirstFitMode().setCentered().setKerning().build();
   public static final Facing PRESET_11 = LineBreaker.resolve(new LineBreaker(Brush.POINTED).setHyphenated()).setJustified().setFirstFitMode().setCentered().setKerning().build();
   public static final Facing PRESET_12 = LineBreaker.resolve(new LineBreaker(Brush.SOFT).setHyphenated()).setJustified().setFirstFitMode().setCentered().build();
   public static final Facing PRESET_13 = LineBreaker.resolve(new LineBreaker(Brush.ROUND).setHyphenated()).setJustified().setFirstFitMode().setCentered().build();
   public static final Facing PRESET_14 = LineBreaker.resolve(new LineBreaker(Brush.ROUND).setHyphenated()).setJustified().setFirstFitMode().build();
   public static final Facing PRESET_15 = LineBreaker.resolve(new LineBreaker(Brush.FLAT).setHyphenated()).setFirstFitMode().build();
   /**
    * Presets 16 to 28 and 34 onward build straight from a new LineBreaker without resolve, several
    * with nothing set beyond the brush.
    */
   public static final Facing PRESET_16 = new LineBreaker(Brush.ROUND).build();
   public static final Facing PRESET_17 = new LineBreaker(Brush.HARD).build();
   public static final Facing PRESET_18 = new LineBreaker(Brush.DRY).build();
   public static final Facing PRESET_19 = new LineBreaker(Brush.WET).build();
   public static final Facing PRESET_20 = new LineBreaker(Brush.SPONGE).build();
   public static final Facing PRESET_21 = new LineBreaker(Brush.PEN).build();
   public static final Facing PRESET_22 = new LineBreaker(Brush.PENCIL).build();
   public static final Facing PRESET_23 = new LineBreaker(Brush.MARKER).build();
   public static final Facing PRESET_24 = new LineBreaker(Brush.SPRAY).setTrimmed().build();
   public static final Facing PRESET_25 = new LineBreaker(Brush.SPRAY).build();
   public static final Facing PRESET_26 = new LineBreaker(Brush.SPRAY).setTrimmed().setFirstFitMode().setHyphenated().build();
   public static final Facing PRESET_27 = new LineBreaker(Brush.SPRAY).setTrimmed().setFirstFitMode().build();
   public static final Facing PRESET_28 = new LineBreaker(Brush.FLAT).setTrimmed().build();
   public static final Facing PRESET_29 = LineBreaker.resolve(new LineBreaker(Brush.POINTED).setTrimmed()).build();
   public static final Facing PRESET_30 = LineBreaker.resolve(new LineBreaker(Brush.FAN).setTrimmed()).setFirstFitMode().build();
   public static final Facing PRESET_31 = LineBreaker.resolve(new LineBreaker(Brush.ROUND)).build();
   public static final Facing PRESET_32 = LineBreaker.resolve(new LineBreaker(Brush.SPONGE)).build();
   public static final Facing PRESET_33 = LineBreaker.resolve(new LineBreaker(Brush.FAN)).setFirstFitMode().build();
   public static final Facing PRESET_34 = new LineBreaker(Brush.CHALK).build();
   public static final Facing PRESET_35 = new LineBreaker(Brush.CHARCOAL).build();
   public static final Facing PRESET_36 = new LineBreaker(Brush.SOFT).build();
   public static final Facing PRESET_37 = new LineBreaker(Brush.CHARCOAL).setBalancedMode().build();
   public static final Facing PRESET_38 = new LineBreaker(Brush.ROUND).setBalancedMode().build();
   public static final Facing PRESET_39 = new LineBreaker(Brush.CHALK).setBalancedMode().build();
   public static final Facing PRESET_40 = new LineBreaker(Brush.FAN).setFirstFitMode().build();
   public static final Facing PRESET_41 = new LineBreaker(Brush.FAN).setFirstFitMode().build();
   public static final Facing PRESET_42 = new LineBreaker(Brush.FAN).setFirstFitMode().build();
   public static final Facing PRESET_43 = new LineBreaker(Brush.ROUND).setFirstFitMode().build();
   private static String[] nameTable;

   /**
    * Parameter order differs from field declaration order: enabled and readOnly come before
    * visible, and active follows locked, so callers must match flags by this parameter position
    * rather than by the field list.
    */
   public Facing(Brush owner, boolean enabled, boolean readOnly, boolean visible, boolean locked, boolean active, boolean dirty, BreakType config) {
      this.owner = owner;
      this.enabled = enabled;
      this.readOnly = readOnly;
      this.visible = visible;
      this.locked = locked;
      this.active = active;
      this.dirty = dirty;
      this.config = config;
   }

   public boolean isEnabled() {
      return enabled;
   }

   public boolean isReadOnly() {
      return readOnly;
   }

   public boolean isVisible() {
      return visible;
   }

   public boolean isActive() {
      return active;
   }

   public boolean isDirty() {
      return dirty;
   }

   public boolean isLocked() {
      return locked;
   }

   public BreakType getConfig() {
      return config;
   }

   public Brush getOwner() {
      return owner;
   }

   /**
    * Each pass chooses a window from index to end and a target, calls wrap, then advances index
    * until it passes count - 1. The reference time is SampleTable.points[0] and is never
    * reassigned inside the loop.
    */
   public void fitCurve(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips windowing entirely and lets InterpolationSearch handle this Facing
      // with the sampler in one call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int index = 0;
      int count = CurveSampler.count();
      double time = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double previous = 0.0;
         double target;
         int end;
         // Outside the ACTIVE phase the window is found by time, and previous sits tolerance
         // thousandths below time, e.g. time 10.0 and tolerance 5.0 give previous 9.995.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            previous = time - InterpolationSearch.tolerance * 0.001;
            end = index;
            // advance to the last sample that lies before the current time
            while (end < count - 1 && SampleTable.points[end + 1] < time) {
               end++;
            }

            target = time;
         } else {
            // In ACTIVE the window spans floor(tolerance) samples starting at index, e.g.
            // tolerance 4.7 at index 0 gives end 3, covering samples 0 to 3; previous stays 0.0
            // when end runs past the last sample.
            end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
            target = SampleTable.points[index];
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }

         boolean seeking = false;
         // When end runs past the samples no wrap call is made and seeking stays false, so index
         // simply advances.
         if (end < count) {
            // NONE keeps the target, CURRENT takes the earlier sample, any other mode blends both
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // CURRENT leaves target unchanged, START replaces it with previous, and every other
               // mode takes the midpoint, e.g. previous 9.995 and target 10.0 give 9.9975.
               if (InterpolationSearch.mode != Mode.START) {
                  target = 0.5 * (previous + target);
               } else {
                  target = previous;
               }
            }

            // Seeking holds only in the PENDING phase, and only when the sample at index lies
            // before the reference time.
            seeking = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time;
            if (InterpolationSearch.phase == Phase.ACTIVE || seeking) {
               // Windowed call: the sampler receives the chosen target together with the inclusive
               // sample range index to end.
               InterpolationSearch.wrap(sampler, target, index, end);
            } else {
               // Single-point call on CurveSampler.current() with the target and 0.0; the window
               // bounds are not passed, which is why index then moves by just one sample.
               InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
            }
         }

         if (InterpolationSearch.phase == Phase.ACTIVE || seeking) {
            // The next pass starts just after this window, so windows never overlap. Otherwise index
            // moves one sample on.
            index = end + 1;
         } else {
            index++;
         }

         // The loop ends only here, once index passes the last sample; in ACTIVE a window reaching
         // past count - 1 sets index beyond it, so that pass is the final one.
         if (index > count - 1) {
            return;
         }
      }
   }
}
