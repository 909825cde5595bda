/*
 * Accepts an item through its input side and, once attached to the level, turns it into a tile
 * change; it also renders by walking the shared sample table in ranges. needsUpdate accepts only
 * INPUT items keyed in SpawnRegistry.weights, and only while dirty is unset. attachToLevel
 * consumes page 0 and sets dirty. isEnabled refuses every extraction. render works from static
 * state in InterpolationSearch, SampleTable and CurveSampler rather than this object's fields.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app2.Direction;

import search.Drawable;

import ai.patrol.ItemStack;

import app.curve15.SpawnRegistry;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.SegmentBuffer;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentRenderer extends SegmentBuffer implements Drawable {

   private final BlockState context;
   private final RenderContext renderer;
   private final BlockPos cursor;
   /**
    * Set when attachToLevel consumes a stored item and never cleared here, so needsUpdate refuses
    * every later item.
    */
   private boolean dirty;

   public SegmentRenderer(BlockState state, RenderContext renderer, BlockPos pos) {
      super(1);
      this.context = state;
      this.renderer = renderer;
      this.cursor = pos;
   }

   @Override
   public int getMaxPages() {
      return 1;
   }

   @Override
   public int[] createBuffer(Direction dir) {
      int[] buffer;
      // Only the INPUT side exposes slot 0; every other side gets no slots.
      if (dir != Direction.INPUT) {
         buffer = new int[0];
      } else {
         buffer = new int[1];
         buffer[0] = 0;
      }

      return buffer;
   }

   @Override
   public boolean needsUpdate(int count, ItemStack stack, Direction dir) {
      return !this.dirty && dir == Direction.INPUT && SpawnRegistry.weights.containsKey(stack.getItem());
   }

   @Override
   public boolean isEnabled(int count, ItemStack stack, Direction dir) {
      return false;
   }

   @Override
   public void attachToLevel() {
      ItemStack stack = this.getPage(0);
      if (!stack.isEmpty()) {
         this.dirty = true;
         BlockState resolved = SpawnRegistry.resolveDirect(this.context, this.renderer, this.cursor, stack);
         // The last argument is 0 when resolveDirect returned the same state object as the stored
         // context, otherwise 1.
         this.renderer.setTile(1500, new PackedVec3i(this.cursor), resolved == this.context ? 0 : 1);
         this.removePageAt(0);
      }
   }

   @Override
   public void render(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance skips the range walk and passes the whole sampler to InterpolationSearch in
      // one call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int pos = 0;
      int total = CurveSampler.count();
      double target = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double nextSpeed = 0.0;
         int index;
         double sampleSpeed;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            nextSpeed = target - InterpolationSearch.tolerance * 0.001;
            index = pos;

            // Advances while the following sample is still below target; with points 1,3,5,7,
            // target 6 and pos 0, index stops at 2.
            while (index < total - 1 && SampleTable.points[index + 1] < target) {
               index++;
            }

            sampleSpeed = target;
         } else {
            // The range spans toInt(tolerance) samples from pos; a result of 3 with pos 2 gives
            // index 4, and the next pass starts at 5.
            index = MathUtil.toInt(InterpolationSearch.tolerance) + pos - 1;
            sampleSpeed = SampleTable.points[pos];
            if (index < total) {
               nextSpeed = SampleTable.points[index];
            }
         }

         boolean partial = false;
         // Past the end nothing is wrapped, but pos still advances below.
         if (index < total) {
            // FIRST keeps the start sample, CURRENT takes the next one, other modes average both
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // START replaces the sample with nextSpeed and CURRENT leaves it unchanged; other
               // modes average, so 10 and 14 give 12.
               if (InterpolationSearch.mode != Mode.START) {
                  sampleSpeed = 0.5 * (nextSpeed + sampleSpeed);
               } else {
                  sampleSpeed = nextSpeed;
               }
            }

            partial = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pos] < target;
            if (InterpolationSearch.phase == Phase.ACTIVE || partial) {
               InterpolationSearch.wrap(sampler, sampleSpeed, pos, index);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), sampleSpeed, 0.0);
            }
         }

         // move past the range in the active phase or after a partial match, otherwise one sample on
         pos = InterpolationSearch.phase != Phase.ACTIVE && !partial ? pos + 1 : index + 1;
         // Ends once pos has passed the last sample index.
         if (pos > total - 1) {
            return;
         }
      }
   }
}
