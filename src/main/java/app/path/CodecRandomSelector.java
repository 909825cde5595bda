/*
 * Chooses between two selectors at random, and splits the samples in SampleTable.points into
 * segments for interpolation. pick casts its config to a Strategy and lets pickRandomStrategy
 * delegate to one of that strategy's two selectors. interpolateSegments walks sample indices and
 * passes each segment to InterpolationSearch.wrap, steered by InterpolationSearch's shared static
 * tolerance, phase and mode.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.curve10.Strategy;

import app2.WorldGenLevel;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CodecRandomSelector extends Feature {
   public CodecRandomSelector(Codec codec) {
      super(codec);
   }

   /**
    * A false coin flip delegates to strategy.first and a true one to strategy.second; the chosen
    * selector's result is returned unchanged.
    */
   public boolean pickRandomStrategy(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos, Strategy strategy) {
      boolean flag = random.nextBoolean();
      if (!flag) {
         return strategy.first.select(level, world, generator, random, pos);
      } else {
         return strategy.second.select(level, world, generator, random, pos);
      }
   }

   @Override
   public boolean pick(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos, ConfigHolder config) {
      // The config must be a Strategy, or the cast throws ClassCastException.
      return this.pickRandomStrategy(level, world, generator, random, pos, (Strategy)config);
   }

   @Override
   public void interpolateSegments(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance skips the segment walk and wraps the whole sampler in one call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int lo = 0;
      // hi is an exclusive bound, so valid indices run from 0 to hi - 1.
      int hi = CurveSampler.count();
      double target = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double bound = 0.0;
         int i;
         double v;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // bound sits tolerance/1000 below target, so tolerance 2.0 and target 5.0 give 4.998.
            bound = target - InterpolationSearch.tolerance * 0.001;
            // extend the segment while the following samples stay below the target
            i = lo;
            while (i < hi - 1 && SampleTable.points[i + 1] < target) {
               i++;
            }
            v = target;
         } else {
            // A fixed window of the converted tolerance: if it converts to 3 and lo is 4, i is 6.
            i = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
            v = SampleTable.points[lo];
            if (i < hi) {
               bound = SampleTable.points[i];
            }
         }

         boolean advance = false;
         if (i < hi) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // START keeps v and END takes bound. Other modes average the two, so bound 2.0 and
               // v 4.0 give 3.0.
               if (InterpolationSearch.mode != Mode.START) {
                  v = 0.5 * (bound + v);
               } else {
                  v = bound;
               }
            }

            // Only in the PENDING phase, and only when the segment's first sample is below target.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < target;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, v, lo, i);
            } else {
               // Without a range, the value is wrapped against the sampler's current point.
               InterpolationSearch.wrap(CurveSampler.current(), v, 0.0);
            }
         }

         // next start: past the segment in the ACTIVE phase or after a pending range, otherwise one sample on
         int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? i + 1 : lo + 1;
         lo = next;
         if (next > hi - 1) {
            return;
         }
      }
   }
}
