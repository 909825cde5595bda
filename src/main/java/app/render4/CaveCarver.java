/*
 * Shapes one structure from the start position and fills density samples along a table.
 * sampleInternal moves one reused mutable position through a vertical trunk of refine calls, then
 * sends 2 to 4 branches upward from the trunk's top, each in a distinct shuffled horizontal
 * direction. fillDensity walks SampleTable.points in segments whose size and value depend on
 * InterpolationSearch's static tolerance, phase and mode, and hands each segment or single value
 * to InterpolationSearch.wrap.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import model.Directions;
import app.math.InterpolationSearch;

import app.pathing.BlockPos;

import app.curve10.MutableBlockPos;

import app2.Direction;

import app4.DensitySampler;
import app4.SampleTable;

import app.geom.CurveFlattener;

import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.codec2.FeatureConfig;

public class CaveCarver extends DensitySampler {
   public CaveCarver(Codec<FeatureConfig> codec) {
      super(codec);
   }

   @Override
   public boolean sampleInternal(RenderContext context, Random random, BlockPos pos, BlockState state) {
      MutableBlockPos mutable = pos.mutableCopy();
      // Trunk height is 1 to 3 blocks.
      int baseHeight = random.nextInt(3) + 1;

      // vertical trunk
      for (int step = 0; step < baseHeight; ++step) {
         // A failed refine ends the whole shape early, including every branch, yet the method
         // still returns true.
         if (!this.refine(context, random, mutable, state)) {
            return true;
         }

         mutable.move(Direction.UP);
      }

      // The mutable position is reused for the branches, so this immutable snapshot lets each
      // branch restart from the trunk top.
      BlockPos top = mutable.toImmutable();
      int branchCount = random.nextInt(3) + 2;
      List<Direction> directions = Lists.newArrayList(Directions.HORIZONTAL);
      Collections.shuffle(directions, random);
      // Shuffling and taking the first branchCount (2 to 4) gives distinct directions; subList
      // throws if HORIZONTAL holds fewer entries than branchCount.
      Iterator<Direction> iterator = directions.subList(0, branchCount).iterator();

      // branches growing upwards and occasionally stepping sideways
      while (iterator.hasNext()) {
         Direction direction = iterator.next();
         mutable.setPos(top);
         mutable.move(direction);
         // Branch length is 2 to 6, and the loop below stops at the first failing refine.
         int length = random.nextInt(5) + 2;
         int sinceTurn = 0;

         for (int step = 0; step < length && this.refine(context, random, mutable, state); ++step) {
            ++sinceTurn;
            mutable.move(Direction.UP);
            // The first step always moves sideways. Later ones may turn only after two upward
            // steps since the last turn, with a 25% chance. For example, step 1 has sinceTurn 1
            // and cannot turn, while step 2 has sinceTurn 2 and may.
            if (step == 0 || sinceTurn >= 2 && random.nextFloat() < 0.25F) {
               mutable.move(direction);
               sinceTurn = 0;
            }
         }
      }

      return true;
   }

   @Override
   public void fillDensity(CurveSampler sampler, CurveFlattener flattener) {
      // With zero tolerance the sampler is handed to InterpolationSearch.wrap in one call, and no
      // segment walk happens.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double endValue = 0.0;
         int index;
         double value;
         int end;
         // Outside ACTIVE, the end index skips forward past every following point below the first
         // point, and endValue sits just below first, by tolerance times 0.001.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            endValue = first - InterpolationSearch.tolerance * 0.001;
            index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
            end = index;
         } else {
            // In ACTIVE the segment covers floor(tolerance) points. For example, tolerance 3.7 and
            // start 4 give index 3+4-1 = 6, with endValue points[6].
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               endValue = SampleTable.points[index];
            }
         }

         int next;
         if (end >= count) {
            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
         } else {
            // START keeps the start value, END takes the end value, anything else uses the midpoint
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = endValue;
               } else {
                  value = 0.5 * (endValue + value);
               }
            }

            // ranged is true only in PENDING when the segment's start point lies below the first
            // point.
            boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // A wrapped range consumes the whole segment, so the next one starts after end. A
            // single value advances by one.
            next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
         }

         start = next;
         // The walk ends once the next start passes the last table index.
         if (next > count - 1) {
            return;
         }
      }
   }
}
