/*
 * Interns render types built around a setup holder, and splits curve samples into windows passed
 * to InterpolationSearch.wrap. create goes through createInstance, which builds a candidate and
 * lets the shared set hand back an already stored equal entry, so callers share one object per
 * key. render reads the static tolerance, phase and mode of InterpolationSearch and the shared
 * SampleTable.points array.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;

import java.util.Objects;
import java.util.Optional;

import app.audio.resample.Key3;

import app.search.HashStrategies;

import app.codec.DrawMode;

import app.curve13.AbstractTexture;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.TextureFlag;

import app.geometry2.SetupHolder;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class RenderType extends Key3 {
   /**
    * Equality inside this set comes from HashStrategies.STRATEGY, not from the identity-based
    * equals below.
    */
   private static final ObjectOpenCustomHashSet<RenderType> instances = new ObjectOpenCustomHashSet(HashStrategies.STRATEGY);
   private final SetupHolder setup;
   private final int hash;
   private final Optional<Key3> parent;
   private final boolean flagged;

   private RenderType(String name, DrawMode drawMode, int bufferSize, int capacity, boolean firstOption, boolean secondOption, SetupHolder setup) {
      // The two callbacks act on the setup's textures, calling release on each in the first and
      // destroy on each in the second.
      super(
         name,
         drawMode,
         bufferSize,
         capacity,
         firstOption,
         secondOption,
         () -> SetupHolder.getTextures(setup).forEach(AbstractTexture::release),
         () -> SetupHolder.getTextures(setup).forEach(AbstractTexture::destroy)
      );
      this.setup = setup;
      // A parent exists only for setups flagged NONE whose asset has a location; any other flag
      // gives an empty parent.
      this.parent = SetupHolder.getFlag(setup) == TextureFlag.NONE
         ? SetupHolder.getAsset(setup).getLocation().map(location -> buildParent(location, SetupHolder.getPaths(setup)))
         : Optional.empty();
      this.flagged = SetupHolder.getFlag(setup) == TextureFlag.SHARED;
      // The hash is computed once here, combining the base key's hash with the setup.
      this.hash = Objects.hash(new Object[]{super.hashCode(), setup});
   }

   private static RenderType createInstance(String name, DrawMode drawMode, int bufferSize, int capacity, boolean firstOption, boolean secondOption, SetupHolder setup) {
      // addOrGet returns the stored instance when an equal one exists, so the new candidate is
      // then dropped.
      return instances.addOrGet(new RenderType(name, drawMode, bufferSize, capacity, firstOption, secondOption, setup));
   }

   @Override
   public Optional<Key3> getParent() {
      return this.parent;
   }

   @Override
   public boolean isFlagged() {
      return this.flagged;
   }

   @Override
   public boolean equals(Object other) {
      // Identity is enough because create interns every instance through the shared set.
      return this == other;
   }

   @Override
   public int hashCode() {
      return this.hash;
   }

   @Override
   public String toString() {
      return "RenderType[" + this.setup + ']';
   }

   public static RenderType create(String name, DrawMode drawMode, int bufferSize, int capacity, boolean firstOption, boolean secondOption, SetupHolder setup) {
      return createInstance(name, drawMode, bufferSize, capacity, firstOption, secondOption, setup);
   }

   public static int getHash(RenderType renderType) {
      return renderType.hash;
   }

   public static SetupHolder getSetup(RenderType renderType) {
      return renderType.setup;
   }

   @Override
   public void render(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance skips windowing and passes the whole sampler at once.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase the lower bound sits just under the first sample, e.g.
            // tolerance 500 gives first minus 0.5.
            lower = first - InterpolationSearch.tolerance * 0.001;
            int index = start;

            // Advances past samples that stay below the first one, so end marks the last such
            // sample.
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               index++;
            }

            value = first;
            end = index;
         } else {
            // Active windows span floor(tolerance) samples, e.g. tolerance 3.7 from start 0 gives
            // end 2.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }

         int next;
         if (end >= count) {
            // An active window running past the last sample stops the loop through end+1;
            // otherwise start is reused and, as end stays below count except when count is 0, this
            // only ends an empty run.
            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT or START takes the midpoint of the window's lower
                  // and starting values.
                  value = 0.5 * (lower + value);
               } else {
                  value = lower;
               }
            }

            // Ranges are drawn while active, or while pending once the first sample lies below the start value
            boolean span = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || span) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               // Single values go to the sampler's current target with a zero offset.
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // Ranges resume after their end; single values advance by one sample.
            next = InterpolationSearch.phase == Phase.ACTIVE || span ? end + 1 : start + 1;
         }

         start = next;
         if (next > count - 1) {
            return;
         }
      }
   }
}
