/*
 * Works a toggle from two world actions and walks a sample table in windows. populate runs only
 * when the level is not client side: it resolves a position, tries tryAttach and then tryDispatch,
 * and stores whether either succeeded as the enabled flag. fillColumn reads the static state
 * shared by InterpolationSearch (tolerance, phase, mode) and SampleTable.points, picks one value
 * per window and passes it to InterpolationSearch.wrap.
 */
package app;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;

import app.audio.resample.Creature;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.Measurable;

import app.curve6.Anchor;

import app.curve20.World;

import app2.Direction;

import app2.Property;
import app2.HarvestableBlock;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.RayFilters;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.UpdateFlags;

import app8.Dispatchable;

public class CurveRenderer extends AbstractToggleRenderer {
   private static String stringTable[];

   public CurveRenderer() {
      super();
   }

   @Override
   public ItemStack populate(Measurable context, ItemStack stack) {
      World level = context.getLevel();
      // On the client side the stack is returned untouched and the enabled flag is left as it was.
      if (!level.isClientSide()) {
         PackedVec3i pos = context.getSettings()
               .offsetLong(context.getState().get(PageCache.KEY_PAGE));

         boolean flag;
         // The || short-circuits, so tryDispatch runs only when tryAttach returns false.
         if (tryAttach((Context2) level, pos) || tryDispatch((Context2) level, pos)) {
            flag = true;
         } else {
            flag = false;
         }
         setEnabled(flag);

         // The stack is emptied only after a successful action, and only when hurt(1, …) returns
         // true.
         if (isEnabled() && stack.hurt(1, level.getRandom(), (CacheKey) null)) {
            stack.setCount(0);
         }
      }
      return stack;
   }

   private static boolean tryAttach(Context2 context, PackedVec3i pos) {
      BlockState access = context.getAccess(pos);

      // The block is checked before any side effect, so a rejected block gets no sound and no
      // update; a LEVEL of 4 fails and a LEVEL of 5 passes.
      if (!access.has(Direction.SOLID) || access.get(Property.LEVEL).intValue() < 5) {
         return false;
      }

      context.playSound((AbstractCurveFiller) null, pos, SoundEvent.DEFAULT, Anchor.CENTER, 1.0F, 1.0F);
      HarvestableBlock.refresh(context, pos);

      ((HarvestableBlock) access.getOwner())
            .update(context, access, pos, (AbstractCurveFiller) null, UpdateFlags.NOTIFY_ALL);

      return true;
   }

   private static boolean tryDispatch(Context2 context, PackedVec3i pos) {
      Iterator iter = context.findEntities(Creature.class, new BoundingBox(pos),
            RayFilters.visibleFilter).iterator();

      // Only the first creature that is Dispatchable and whose canDispatch() returns true is
      // dispatched; the rest are not looked at.
      while (iter.hasNext()) {
         Creature creature = (Creature) iter.next();
         if (creature instanceof Dispatchable) {
            Dispatchable dest = (Dispatchable) creature;
            if (dest.canDispatch()) {
               dest.dispatch(Anchor.CENTER);
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void fillColumn(CurveSampler path, CurveFlattener segment) {
      // A tolerance of exactly zero skips the windowed walk and hands the whole path to wrap.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, path);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double origin = SampleTable.points[0];

      Profiler.mark();
      while (true) {
         double previous = 0.0;
         int index;
         double value;
         int end;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // The previous value sits just below the origin, scaled by tolerance: origin 10.0 with
            // tolerance 2.0 gives 9.998.
            previous = origin - InterpolationSearch.tolerance * 0.001;
            index = start;
            // advance to the last sample that still lies below the origin
            while (index < count - 1 && SampleTable.points[index + 1] < origin) {
               index++;
            }
            value = origin;
            end = index;
         } else {
            // In the ACTIVE phase the window spans floor(tolerance) samples: with tolerance 2.5
            // and start 4, end is 5, value is points[4] and previous is points[5].
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               previous = SampleTable.points[index];
            }
         }

         if (end >= count) {
            index = 0;
         } else {
            // START keeps the current value, END takes the previous one, anything else averages both
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = previous;
               } else {
                  value = 0.5 * (previous + value);
               }
            }

            // From here on, index serves as a flag: 1 when the phase is PENDING and the start
            // sample lies below the origin.
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin) {
               index = 1;
            } else {
               index = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(path, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // An emitted window moves start just past its end; otherwise start moves one sample on.
         int next;
         if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
            next = end + 1;
         } else {
            next = start + 1;
         }
         start = next;
         // The loop ends once start would pass the last sample; in the ACTIVE phase an end at or
         // past count also ends it here.
         if (next > count - 1) {
            return;
         }
      }
   }
}
