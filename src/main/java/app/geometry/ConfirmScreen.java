/*
 * Shows a confirmation prompt whose two buttons report true or false to a caller-supplied
 * callback, drawing a title and message centred above them. Buttons are hidden children that
 * refreshChildren reveals when its countdown reaches zero. renderBezier walks SampleTable.points
 * from the first sample, splits it into index ranges, derives a value per range from
 * InterpolationSearch mode and phase, and passes each to InterpolationSearch.wrap.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import app.text.ITextComponent;

import app.render.ListEntryWidget;

import app.curve7.ButtonType;

import app.audio.resample2.AbstractLayoutNode;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ConfirmScreen extends AbstractLayoutNode {
   private static String[] strings;
   public BooleanConsumer callback;
   private final ITextComponent title;
   private final ITextComponent message;
   private int ticks;

   public ConfirmScreen(BooleanConsumer callback, ITextComponent title, ITextComponent message) {
      this.callback = callback;
      this.title = title;
      this.message = message;
   }

   @Override
   public void init() {
      // The buttons are 100 wide at width/2 - 105 and width/2 + 5, leaving a 10-pixel centred gap;
      // for width 320 they span 55–155 and 165–265. Each lambda reads this.callback when clicked,
      // so reassigning the public field afterwards changes what gets called.
      this.addButton(new ListEntryWidget(this.width / 2 - 105, this.computeOffset(9), 100, 20, ButtonType.CONFIRM, params -> {
         this.callback.accept(true);
      }));
      this.addButton(new ListEntryWidget(this.width / 2 + 5, this.computeOffset(9), 100, 20, ButtonType.CANCEL, params -> {
         this.callback.accept(false);
      }));
   }

   @Override
   public void render(SplinePath matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.drawBackground(matrixStack);
      this.drawCenteredText(matrixStack, this.font, this.title, this.width / 2, this.computeOffset(3), 16777215);
      this.drawCenteredText(matrixStack, this.font, this.message, this.width / 2, this.computeOffset(5), 16777215);
      // The superclass render runs last so what it draws lands over the background and text.
      super.render(matrixStack, mouseX, mouseY, partialTicks);
   }

   @Override
   public void refreshChildren() {
      super.refreshChildren();
      // Children are shown only on the call where the countdown lands exactly on zero; every child
      // must be a ListEntryWidget or the cast throws.
      --this.ticks;
      if (this.ticks == 0) {
         for (Object child : this.children) {
            ((ListEntryWidget) child).visible = true;
         }
      }

   }

   @Override
   public void renderBezier(CurveSampler points, CurveFlattener mode) {
      // Without a tolerance the whole sampler is rendered in one pass.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, points);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Every comparison below measures against this first sample, which never changes during the
      // walk.
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double next = 0.0;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // For first 10 and tolerance 500, next is 10 - 0.5 = 9.5.
            next = first - InterpolationSearch.tolerance * 0.001;
            // Advance while the following sample is still below the first one.
            int index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
            end = index;
         } else {
            // Fixed step width taken from the tolerance.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         boolean inRange = false;
         // A range reaching past the last sample is skipped but the start still advances.
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = next;
               } else {
                  // Any mode other than CURRENT or START uses the midpoint; value 2 and next 6
                  // give 4.
                  value = 0.5 * (next + value);
               }
            }

            // Only the PENDING phase can render a range, and only when its start sample lies below
            // the first sample.
            inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
               InterpolationSearch.wrap(points, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // The start moves past the range in the fixed-step phase or after a rendered range, otherwise one sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
            start = end + 1;
         } else {
            ++start;
         }

         // The walk ends once the start passes the last index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
