/*
 * Tracks a running offset from sampled and inserted amounts and hands it to the source filler when
 * a stack is inserted, after which the offset returns to zero. Any amount added by sampleAt or
 * insertAt before an insert is consumed by that insert. lookup inserts the stack first, then
 * checks the config's current style against its first two pages. applyStep walks the shared
 * SampleTable points in blocks chosen by the tolerance, phase and mode of InterpolationSearch.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Alignment;

import app.curve3.SegmentIndex;

import app.curve5.LineBuffer;

import app.render.TextStyle;

import app.sampling.ChatComponentRenderer;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TimelineCursor extends SegmentIndex {
   private static String[] names;

   private final LineBuffer config;
   private final AbstractCurveFiller source;
   private final ChatComponentRenderer listener;
   /**
    * Running amount added by sampleAt and insertAt, then passed to transferTo by insert.
    */
   private int offset;
   public TimelineCursor(
         AbstractCurveFiller source,
         ChatComponentRenderer listener,
         LineBuffer config,
         int index,
         int x,
         int y

   ) {
      super(config, index, x, y);
      this.source = source;
      this.listener = listener;
      this.config = config;
   }

   @Override
   public boolean contains(ItemStack stack) {
      // Rejects every stack, whatever it holds.
      return false;
   }

   @Override
   public ItemStack sampleAt(int amount) {
      if (this.hasCurrent()) {
         // Only what the current stack can supply is counted: asking for 10 from a stack of 4 adds
         // 4. With no current stack nothing is added, but super.sampleAt still runs.
         this.offset = this.offset + Math.min(amount, this.getCurrent().getCount());
      }

      return super.sampleAt(amount);
   }

   @Override
   public void insertAt(ItemStack stack, int amount) {
      // The amount is added before insert so it goes with this stack's transfer rather than a
      // later one.
      this.offset += amount;
      this.insert(stack);
   }

   @Override
   public void insert(ItemStack stack) {
      stack.transferTo(this.source.id, this.source, this.offset);
      // Reset after the transfer so the same offset is not applied to the next stack.
      this.offset = 0;
   }

   @Override
   public ItemStack lookup(AbstractCurveFiller filler, ItemStack stack) {
      this.insert(stack);
      TextStyle style = this.config.getCurrent();
      if (style != null) {
         ItemStack first = this.config.getPage(0);
         ItemStack second = this.config.getPage(1);
         // The style is tried in both orders, so the two pages match whichever way round they sit.
         if (style.matches(first, second) || style.matches(second, first)) {
            this.listener.setStyle(style);
            filler.addItem(Alignment.DEFAULT);
            this.config.setAt(0, first);
            this.config.setAt(1, second);
         }

         // This runs whenever a current style exists, matched or not. A max width of 100 and a
         // style width of 20 give an opacity of 120.
         this.listener.setOpacity(this.listener.getMaxWidth() + style.getWidth());
      }

      return stack;
   }

   @Override
   public void applyStep(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the block loop and wraps the whole sampler at once.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double previous = 0.0;
         int index;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE the lower bound sits tolerance thousandths below the first point: a
            // first point of 2.0 and a tolerance of 500 give 1.5.
            previous = first - InterpolationSearch.tolerance * 0.001;
            index = start;

            // Moves index to the last point whose successor is still below first, stopping at
            // count - 1.
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               index++;
            }

            value = first;
            end = index;
         } else {
            // In ACTIVE the block spans floor(tolerance) points from start: a tolerance of 3.7 and
            // a start of 4 give an end of 6.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            // previous stays 0.0 when the block end lies past the table.
            if (index < count) {
               previous = SampleTable.points[index];
            }
         }

         int next;
         if (end >= count) {
            // In ACTIVE an end past the table makes next end + 1, which passes count - 1 and ends
            // the loop.
            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
         } else {
            // The mode picks the exact sample, the previous one, or the midpoint of both.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = previous;
               } else {
                  value = 0.5 * (previous + value);
               }
            }

            // In PENDING a block whose start point lies below first is wrapped as a range, as
            // ACTIVE blocks are.
            boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(sampler, value, start, end);
               next = end + 1;
            } else {
               // Otherwise only the current sampler is wrapped at value, and the loop advances one
               // point.
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
               next = start + 1;
            }
         }

         start = next;
         // The loop ends once start passes the last index.
         if (start > count - 1) {
            return;
         }
      }
   }

}
