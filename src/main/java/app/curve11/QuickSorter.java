/*
 * Resolves an item use against the block beside a measurable, and fills a sampler's column in
 * segments. resolve reads the block at the position offset by the state's direction, handles a
 * target block itself and passes anything else to the parent. fillColumn walks SampleTable.points,
 * picking each segment end from the shared InterpolationSearch phase, a value from its mode, and a
 * wrap over either the range or the current sampler.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.Measurable;

import app.curve20.World;

import app.geometry.Blocks;

import app2.Direction;

import app.curve13.PathingMob;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class QuickSorter extends AbstractToggleRenderer {
   private static String[] strings;

   @Override
   public ItemStack resolve(final Measurable measurable, final ItemStack stack) {
      final Direction direction = measurable.getState().get(PageCache.KEY_PAGE);
      final PackedVec3i pos = measurable.getSettings().offsetLong(direction);
      final World world = measurable.getWorld();
      final BlockState state = world.getBlockState(pos);
      // Re-enabled on every call, so only the target-block case with data value 4 leaves the
      // renderer disabled afterwards.
      this.setEnabled(true);
      if (state.isOf(Blocks.TARGET_BLOCK)) {
         // Only a target block whose data value is not 4 plays the sound and uses one item of the
         // stack; at 4 the renderer is disabled and the stack comes back unchanged.
         if ((Integer)state.get(PathingMob.dataKey) != 4) {
            PathingMob.playUseSound(world, pos, state);
            stack.shrink(1);
            return stack;
         }

         this.setEnabled(false);
         return stack;
      }

      return super.resolve(measurable, stack);
   }

   @Override
   public void fillColumn(final CurveSampler sampler, final CurveFlattener flattener) {
      // A zero tolerance skips segmenting and hands the whole sampler over in one call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      final int count = CurveSampler.count();
      // Expects the table to hold at least one point; that first point is the reference for every
      // pass.
      final double first = SampleTable.points[0];
      Profiler.mark();

      do {
         double previous = 0.0;
         int index;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase previous sits just below first, e.g. first 2.0 and
            // tolerance 5 give 1.995.
            previous = first - InterpolationSearch.tolerance * 0.001;
            index = start;
            // Stops at the last index whose successor is not below first, never past count - 1.
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
            end = index;
         } else {
            // In the active phase a segment covers tolerance samples, e.g. start 0 and tolerance 3
            // end at index 2.
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            // When the segment runs past the table, previous keeps 0.0 and no wrap happens below.
            if (index < count) {
               previous = SampleTable.points[index];
            }
         }

         boolean useRange;
         if (end >= count) {
            useRange = false;
         } else {
            // START keeps the first value, END takes the previous one, any other mode averages both
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // A pending phase wraps a range only while the start sample lies below first.
            useRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // moves on past the current segment when a range was processed, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
            start = end + 1;
         } else {
            ++start;
         }
      } while (start <= count - 1);
   }
}
