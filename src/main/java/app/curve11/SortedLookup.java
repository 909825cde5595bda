/*
 * Defines a slot that accepts stacks its owner menu accepts and also leaf-kind stacks. Its
 * applyStep walks SampleTable.points from the start and hands each run or single sample to
 * InterpolationSearch. The loop reads shared static state (tolerance, phase, mode and the sample
 * table), so that state must be set before applyStep is called.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.SegmentIndex;

import app.render.PageIndex;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;
import ai.patrol.ContainerMenu;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedLookup extends SegmentIndex {
   /**
    * Set once in the constructor and used only by contains.
    */
   private final ContainerMenu owner;

   public SortedLookup(ContainerMenu owner, PageIndex pageIndex, int index, int x, int y) {
      super(pageIndex, index, x, y);
      this.owner = owner;
   }

   @Override
   public boolean contains(ItemStack stack) {
      // Either test is enough, and isLeaf runs only when the owner rejects the stack.
      return this.owner.accepts(stack) || isLeaf(stack);
   }

   @Override
   public int indexOf(ItemStack stack) {
      // The slot takes at most one of a leaf stack, whatever the base class would return.
      return isLeaf(stack) ? 1 : super.indexOf(stack);
   }

   public static boolean isLeaf(ItemStack stack) {
      // True exactly when the kind equals DefaultValues.LEAF; the "& true" leaves the result
      // unchanged.
      return (stack.getKind() == DefaultValues.LEAF) & true;
   }

   @Override
   public void applyStep(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole step to InterpolationSearch and skips the loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
      } else {
         int start = 0;
         int count = CurveSampler.count();
         // The first sample is the reference value for every pass, so the table must hold at least
         // one entry.
         double first = SampleTable.points[0];
         Profiler.mark();

         while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
               // The value is placed a thousandth of tolerance below first; for example, first 2.0
               // and tolerance 5 give 1.995.
               next = first - InterpolationSearch.tolerance * 0.001;
               end = start;

               // Advance over the samples that lie below the first one
               while (end < count - 1 && SampleTable.points[end + 1] < first) {
                  ++end;
               }

               value = first;
            } else {
               // The run length comes from the floor of tolerance; for example, tolerance 3.7 and
               // start 4 give end 6, which covers samples 4 to 6.
               end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
               value = SampleTable.points[start];
               if (end < count) {
                  next = SampleTable.points[end];
               }
            }

            boolean matched = false;
            if (end < count) {
               // In CURRENT mode the value is left as it is, while START mode takes the end
               // sample.
               if (InterpolationSearch.mode != Mode.CURRENT) {
                  if (InterpolationSearch.mode != Mode.START) {
                     // Midpoint of the two candidate values
                     value = 0.5 * (next + value);
                  } else {
                     value = next;
                  }
               }

               matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
               if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                  InterpolationSearch.wrap(sampler, value, start, end);
               } else {
                  // Outside an active phase or a match, only the current sampler and the value are
                  // passed on.
                  InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
               }
            }

            // Move past the current run when a range was consumed, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
               start = end + 1;
            } else {
               ++start;
            }

            // Start always grows, so the loop ends even when end runs past count and nothing is
            // wrapped.
            if (start > count - 1) {
               return;
            }
         }
      }
   }
}
