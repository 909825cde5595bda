/*
 * Scatters 16 positions over a 4x4 grid of 4-block cells from an origin, taking each y from the
 * context's surface offset, and generate casts its config and delegates to that. place walks the
 * shared SampleTable.points from index 0 up to CurveSampler.count(). At each step it picks a span
 * end and a value and passes them to InterpolationSearch.wrap, steered by that class's static
 * tolerance, phase and mode.
 */
package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.BlockPos;

import app.codec2.FeatureConfig;

import config.PlacementConfig;

import ai.patrol.ChunkGenerator;

import app.curve15.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.RenderContext;
import app.curve2.Feature;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ScatterFeature extends Feature {

   public ScatterFeature(Codec source) {
      super(source);
   }

   public Stream<BlockPos> scatterPositions(RenderContext context, ChunkGenerator generator, Random random, FeatureConfig config, BlockPos origin) {
      // 16 positions on a 4x4 grid, each offset by 1 to 3 blocks inside its 4-block cell
      return IntStream.range(0, 16).mapToObj(index -> {
         int column = index / 4;
         int row = index % 4;
         // For index 6, column 1 and row 2 give x from origin+5 to origin+7 and z from origin+9 to
         // origin+11.
         int x = column * 4 + 1 + random.nextInt(3) + origin.getX();
         int z = row * 4 + 1 + random.nextInt(3) + origin.getZ();
         int y = context.offsetPosition(Kind.SURFACE, x, z);
         return new BlockPos(x, y, z);
      });
   }

   @Override
   public Stream generate(RenderContext context, ChunkGenerator generator, Random random, PlacementConfig config, BlockPos origin) {
      // Throws ClassCastException when config is not a FeatureConfig.
      return this.scatterPositions(context, generator, random, (FeatureConfig) config, origin);
   }

   @Override
   public void place(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the sample walk and hands the whole sampler to wrap once.
      if(InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int index = 0;
      int count = CurveSampler.count();
      // Needs at least one sample, and target never changes, so every inactive step compares
      // against this first one.
      double target = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double result = 0.0;
         double value;
         int end;
         if(InterpolationSearch.phase != Phase.ACTIVE) {
            // With target 10 and tolerance 500, result is 9.5.
            result = target - InterpolationSearch.tolerance * 0.001;
            // advance while the following sample stays below the first one
            end = index;
            while(end < count - 1 && SampleTable.points[end + 1] < target) {
               ++end;
            }
            value = target;
         } else {
            // The span covers tolerance samples, so tolerance 3 at index 0 gives end 2; past the
            // table, result stays 0.0 and nothing is wrapped.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
            value = SampleTable.points[index];
            if(end < count) {
               result = SampleTable.points[end];
            }
         }

         boolean held = false;
         if(end < count) {
            if(InterpolationSearch.mode != Mode.CURRENT) {
               if(InterpolationSearch.mode == Mode.START) {
                  value = result;
               } else {
                  // In midpoint mode, result 9.5 and value 10 give 9.75.
                  value = 0.5 * (result + value);
               }
            }

            held = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
            if(InterpolationSearch.phase == Phase.ACTIVE || held) {
               InterpolationSearch.wrap(sampler, value, index, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // outside the active phase an unheld step moves one sample on
         int next = InterpolationSearch.phase != Phase.ACTIVE && !held ? index + 1 : end + 1;
         // Active or held steps resume just past end, and the loop stops once index passes the
         // last sample.
         index = next;
         if(next > count - 1) {
            return;
         }
      }
   }
}
