/*
 * Checks a node array for exactly one BLOCKED entry alongside one or more OPEN entries, and for
 * findBestNode returns a copy of the blocked entry with a cost set from the open count. The
 * PageIndex overrides cast their argument to NodeArray and forward to these checks. smoothPath
 * walks SampleTable.points in windows chosen by InterpolationSearch's tolerance, phase and mode,
 * and passes each window's value to InterpolationSearch.wrap.
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.NodeArray;

import app.curve.fit.NodeType;

import app.render.PageIndex;

import app.curve20.World;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.BaseSampler;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFinder extends BaseSampler {
   private static String[] cachedNames;

   public PathFinder(ResourceLocation location) {
      super(location);
   }

   /**
    * Returns true only when the non-empty entries are exactly one BLOCKED and at least one OPEN;
    * any other state, or a second BLOCKED entry, fails at once.
    */
   public boolean isPassable(NodeArray nodes, World world) {
      int openCount = 0;
      ItemStack source = ItemStack.EMPTY;

      for (int index = 0; index < nodes.size(); index++) {
         ItemStack stack = nodes.get(index);
         if (stack.isEmpty()) {
            continue;
         }

         if (stack.getState() == DefaultValues.BLOCKED) {
            // only a single blocked entry may be present
            if (!source.isEmpty()) {
               return false;
            }

            source = stack;
         } else {
            if (stack.getState() != DefaultValues.OPEN) {
               return false;
            }

            openCount++;
         }
      }

      // source stays EMPTY when no BLOCKED entry was seen, so an array holding only OPEN entries
      // is rejected.
      return !source.isEmpty() && openCount > 0;
   }

   /**
    * Applies the same rule as isPassable and returns EMPTY wherever that method would return
    * false.
    */
   public ItemStack findBestNode(NodeArray nodes) {
      int openCount = 0;
      ItemStack source = ItemStack.EMPTY;

      for (int index = 0; index < nodes.size(); index++) {
         ItemStack stack = nodes.get(index);
         if (stack.isEmpty()) {
            continue;
         }

         if (stack.getState() == DefaultValues.BLOCKED) {
            // only a single blocked entry may be present
            if (!source.isEmpty()) {
               return ItemStack.EMPTY;
            }

            source = stack;
         } else {
            if (stack.getState() != DefaultValues.OPEN) {
               return ItemStack.EMPTY;
            }

            openCount++;
         }
      }

      if (!source.isEmpty() && openCount >= 1) {
         ItemStack result = source.copy();
         // The cost is the open count plus one: one BLOCKED and two OPEN entries give a cost of 3.
         result.setCost(openCount + 1);
         return result;
      }

      return ItemStack.EMPTY;
   }

   @Override
   public boolean isInBounds(int width, int height) {
      // Both dimensions must be at least 3, so a 3x3 area is the smallest one accepted.
      return width >= 3 && height >= 3;
   }

   @Override
   public NodeType<?> getType() {
      return NodeType.DEFAULT;
   }

   @Override
   public ItemStack findBestNode(PageIndex index) {
      // The cast throws ClassCastException unless index is a NodeArray, so callers must pass one.
      return this.findBestNode((NodeArray) index);
   }

   @Override
   public boolean isPassable(PageIndex index, World world) {
      return this.isPassable((NodeArray) index, world);
   }

   @Override
   public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the windowed walk and hands the whole sampler to wrap in one call.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // first is the value of the first sample and serves as the threshold for the non-active
      // phases below.
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double other = 0.0D;
         int end;
         double value;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, the window grows from start while the next sample stays below first,
            // and other sits below first by a thousandth of the tolerance.
            other = first - InterpolationSearch.tolerance * 0.001D;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            value = first;
         } else {
            // In ACTIVE, the window spans floor(tolerance) samples, so a tolerance of 4.0 at start
            // 0 gives end 3.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // end can run past the last sample, which leaves other at 0.0 and skips the wrap
            // below.
            if (end < count) {
               other = SampleTable.points[end];
            }
         }

         boolean pending = false;
         if (end < count) {
            // CURRENT keeps value, START replaces it with other, and any other mode takes their
            // midpoint, so 2.0 and 4.0 give 3.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (other + value);
               } else {
                  value = other;
               }
            }

            // PENDING counts as a range pass only while the window's first sample lies below
            // first.
            pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // the start index moves past end after an active or pending pass, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
            start = end + 1;
         } else {
            start++;
         }

         // The walk ends once start passes the last index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
