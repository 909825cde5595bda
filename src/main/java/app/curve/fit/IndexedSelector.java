/*
 * Resolves one fixed index, where negative values count from the end, against ExtendedList
 * elements so that it can append, replace or remove the element there. placeSorted walks
 * SampleTable.points in runs and passes each run to InterpolationSearch.wrap. How each run is
 * formed depends on the static tolerance, phase and mode held in InterpolationSearch.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.function.Supplier;

import app.curve6.Element;

import app.geometry.ExtendedList;

import app.sampling.EmptyElement;

import app.curve12.ListBuilder;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class IndexedSelector implements ListBuilder {
   /**
    * Fixed at construction. With a size of 4, an index of -1 resolves to 3, while an index of 5 or
    * -5 falls out of range and turns every operation into a no-op.
    */
   private final int index;

   public IndexedSelector(int index) {
         this.index = index;
   }

   @Override
   public void appendElement(Element item, List<Element> out) {
         // Items that are not an ExtendedList add nothing to out.
         if (item instanceof ExtendedList) {
            ExtendedList list = (ExtendedList)item;
            int size = list.size();
            int resolved;
            // negative indices count from the end of the list
            if (index >= 0) {
               resolved = index;
            } else {
               resolved = size + index;
            }

            if (0 <= resolved && resolved < size) {
               ((List) out).add(list.get(resolved));
            }
         }

      }

      @Override
      public void appendWith(Element item, Supplier<Element> supplier, List<Element> out) {
         // The supplier is ignored here, so this behaves exactly like appendElement.
         this.appendElement(item, out);
      }

      @Override
      public Element createItem() {
         // A new EmptyElement is built on each call.
         return new EmptyElement();
      }

      @Override
      public int countWith(Element item, Supplier<Element> supplier) {
         // Returns 1 only when the element at the resolved index was actually replaced; the
         // supplier is called only for an in-range index.
         if (item instanceof ExtendedList) {
            ExtendedList list = (ExtendedList)item;
            int size = list.size();
            int resolved;
            if (index >= 0) {
               resolved = index;
            } else {
               resolved = size + index;
            }

            if (0 <= resolved && resolved < size) {
               Element current = (Element)list.get(resolved);
               Element replacement = supplier.get();
               // Because of the short-circuit, setAt is never called when the replacement equals
               // the current element, and that case counts as 0.
               if (!replacement.equals(current) && list.setAt(resolved, replacement)) {
                  return 1;
               }
            }
         }

         return 0;
      }

      @Override
      public int weightOf(Element item) {
         // Removes the element at the resolved index and reports 1, or 0 if nothing was removed.
         // With index -1, repeated calls keep removing the last element.
         if (item instanceof ExtendedList) {
            ExtendedList list = (ExtendedList)item;
            int size = list.size();
            int resolved;
            if (index >= 0) {
               resolved = index;
            } else {
               resolved = size + index;
            }

            if (0 <= resolved && resolved < size) {
               list.remove(resolved);
               return 1;
            }
         }

         return 0;
      }

   public void placeSorted(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to wrap in one call and skips the run loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The reference is the first sample, and it stays fixed for every run.
      double reference = SampleTable.points[0];
      Profiler.mark();
      while(true) {
         double lower = 0.0;
         int cursor;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Tolerance is scaled by 0.001, so a tolerance of 2 gives a lower bound of reference -
            // 0.002.
            lower = reference - InterpolationSearch.tolerance * 0.001;
            cursor = start;
            // skip the run of samples that are still below the reference
            while (cursor < count - 1 && SampleTable.points[cursor + 1] < reference) {
               cursor++;
            }

            value = reference;
            end = cursor;
         } else {
            // The run covers floor(tolerance) samples from start. For example, start 0 and
            // tolerance 3.7 give a run ending at index 2.
            cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = cursor;
            // When the run end lies past the table, lower stays at 0.0.
            if (cursor < count) {
               lower = SampleTable.points[cursor];
            }
         }

         // A run ending past the last sample makes no wrap call.
         if (end >= count) {
            cursor = 0;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT or START takes the midpoint, so lower 1.0 and
                  // value 3.0 give 2.0.
                  value = 0.5 * (lower + value);
               } else {
                  value = lower;
               }
            }

            // cursor now only flags whether the start sample lies below the reference
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference) {
               cursor = 1;
            } else {
               cursor = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         int next;
         if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
            // Runs that were wrapped together resume right after their end; otherwise the loop
            // advances one sample.
            next = end + 1;
         } else {
            next = start + 1;
         }

         start = next;
         // The loop stops once start passes the last sample index.
         if (start > count - 1) {
            return;
         }
      }
   }
}
