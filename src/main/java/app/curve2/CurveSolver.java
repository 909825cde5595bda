package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app2.Direction;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Blackboard;
import app.curve17.BaseHandler;

import app.curve18.CurveSampler;
import app.curve18.Option;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.curve10.MutableBlockPos;

public class CurveSolver extends BaseHandler<Creature> {

   private static String[] labels;
   
   public CurveSolver ( ) {
   }

   @Override
   public void collectCandidates(final Context2 context, final Creature ctx) {
      final MutableBlockPos pos = context.newMutablePos();
      final PackedVec3i origin = ctx.getOrigin();
      final List<Option> candidates = Lists.newArrayList();
      // Visits all 27 cells around and including the origin.
      for (int x = -1; x <= 1; x++) {
         for (int y = -1; y <= 1; y++) {
            for (int z = -1; z <= 1; z++) {
               final PackedVec3i coords = origin.offset(x, y, z);
               if (context.blockAt(coords).hasTag(Direction.VALID)) {
                  candidates.add(Option.of(pos, coords));
               }
            }
         }
      }

      final Blackboard store = ctx.getStore();
      // An empty scan removes the key so no earlier candidate list stays in the store.
      if (candidates.isEmpty()) {
         store.remove(Keys.CANDIDATES);
      } else {
         store.put(Keys.CANDIDATES, candidates);
      }
   }

   @Override
   public Set<Keys<?>> getRequiredKinds() {
      return ImmutableSet.<Keys<?>>of(Keys.CANDIDATES);
   }

   @Override
   public void applyCurve(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to wrap and skips the stepping loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int from = 0;
      final int to = CurveSampler.count();
      // max is the first sample, not the largest one.
      final double max = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double next = 0.0;
         int nextIdx;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE the next value is the first sample lowered by a thousandth of the
            // tolerance: 2.0 with tolerance 500 gives 1.5.
            next = max - InterpolationSearch.tolerance * 0.001;
            nextIdx = from;
            // Skip the following samples that stay below the first one.
            while (nextIdx < to - 1 && SampleTable.points[nextIdx + 1] < max) {
               nextIdx++;
            }
            value = max;
         } else {
            // In ACTIVE the window covers steps(tolerance) samples from from, so from = 0 with 4
            // steps gives nextIdx = 3, samples 0 to 3.
            nextIdx = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
            value = SampleTable.points[from];
            if (nextIdx < to) {
               next = SampleTable.points[nextIdx];
            }
         }
         boolean below = false;
         // When the window ends past the last sample, nothing is written this round.
         if (nextIdx < to) {
            // FIRST keeps the current value, LAST takes the next one, anything else averages both.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (next + value);
               } else {
                  value = next;
               }
            }
            below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < max;
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               InterpolationSearch.wrap(sampler, value, from, nextIdx);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }
         // from moves past the window when a range was written; otherwise it moves one sample on.
         from = InterpolationSearch.phase == Phase.ACTIVE || below ? nextIdx + 1 : from + 1;
         if (from > to - 1) {
            return;
         }
      }
   }

}
