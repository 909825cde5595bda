/*
 * Produces random positions around a base position, and walks sampled curve points in segments
 * that it hands to InterpolationSearch. generatePositions returns a lazy stream of config.count
 * positions. placeFeature hands the whole sampler over in one call when the tolerance is zero.
 * Otherwise it steps a start index through SampleTable.points, picks a segment end and a value
 * according to phase and mode, and passes each segment to wrap until start passes the last index.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.BlockPos;

import app.curve2.Feature;

import app4.SampleTable;

import app5.IntProvider;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ScatterFeature extends Feature<IntProvider> {
   public ScatterFeature(Codec<IntProvider> codec) {
      super(codec);
   }

   @Override
   public Stream<BlockPos> generatePositions(Random random, IntProvider config, BlockPos pos) {
      return IntStream.range(0, config.count).mapToObj((index) -> {
         // Each of x and z gets an offset of 0 to 15 added to the base position.
         int x = random.nextInt(16) + pos.getX();
         int z = random.nextInt(16) + pos.getZ();
         // y falls in bottomOffset to bottomOffset + maximum - topOffset - 1, and Random.nextInt
         // throws unless maximum exceeds topOffset.
         int y = random.nextInt(config.maximum - config.topOffset) + config.bottomOffset;
         return new BlockPos(x, y, z);
      });
   }

   @Override
   public void placeFeature(CurveSampler sampler, CurveFlattener flattener) {
      // without a tolerance the whole curve is handed over at once
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double other = 0.0;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // For example, a tolerance of 500 gives other = first - 0.5.
            other = first - InterpolationSearch.tolerance * 0.001;
            int index = start;
            // advance while the next sample is still below the first one
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               index++;
            }

            value = first;
            end = index;
         } else {
            // fixed-size segment derived from the tolerance
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               other = SampleTable.points[end];
            }
         }

         boolean advance = false;
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT or START takes the midpoint of other and value.
                  value = 0.5 * (other + value);
               } else {
                  value = other;
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // A segment that was wrapped moves start past its end; otherwise start steps by one
         // sample.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            start = end + 1;
         } else {
            start++;
         }

         if (start > count - 1) {
            return;
         }
      }
   }
}
