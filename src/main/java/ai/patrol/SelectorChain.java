/*
 * Runs an element through an ordered array of list builders, starting from a singleton list of
 * that element, where each builder turns the current list into the next one. The resolving methods
 * turn the first step that yields nothing into a command syntax error that quotes the text up to
 * that builder's recorded offset. The counting methods return numbers instead of throwing. The
 * supplier variants pass suppliers into copyAllWith, and the last builder alone gives the final
 * list, count or sum. fillRange separately walks the shared sample points and hands blocks or
 * single values to InterpolationSearch, steered by its static tolerance, phase and mode.
 */
package ai.patrol;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import app.search.ErrorFactory;

import app.curve6.Element;

import app.curve12.ListBuilder;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SelectorChain {
   /**
    * Position in text for each builder, used to cut the error message.
    */
   private final Object2IntMap<ListBuilder> offsets;

   /**
    * Builders in application order; each consumes the previous one's output.
    */
   private final ListBuilder[] nodes;

   private final String text;

   public SelectorChain(String text, ListBuilder[] nodes, Object2IntMap<ListBuilder> offsets) {
      this.text = text;
      this.nodes = nodes;
      this.offsets = offsets;
   }

   public List<Element> resolve(Element item) throws CommandSyntaxException {
      List list = Collections.singletonList(item);
      ListBuilder[] builders = this.nodes;
      int length = builders.length;

      for (int i = 0; i < length; i++) {
         ListBuilder node = builders[i];
         list = node.copyAll(list);
         if (list.isEmpty()) {
            // The error names the builder that emptied the list, not the last one.
            throw this.createError(node);
         }
      }

      return list;
   }

   public int countMatches(Element item) {
      List list = Collections.singletonList(item);
      ListBuilder[] builders = this.nodes;
      int length = builders.length;

      for (int i = 0; i < length; i++) {
         ListBuilder node = builders[i];
         list = node.copyAll(list);
         if (list.isEmpty()) {
            // Unlike resolve, an empty step is reported as zero matches rather than an error.
            return 0;
         }
      }

      return list.size();
   }

   private List<Element> expandAll(Element item) throws CommandSyntaxException {
      List list = Collections.singletonList(item);

      for (int i = 0; i < this.nodes.length - 1; i++) {
         ListBuilder node = this.nodes[i];
         // Every builder except the last gets the next builder's createItem as its supplier.
         list = node.copyAllWith(list, this.nodes[i + 1]::createItem);
         if (list.isEmpty()) {
            throw this.createError(node);
         }
      }

      return list;
   }

   public List<Element> resolveWith(Element item, Supplier<Element> supplier) throws CommandSyntaxException {
      List list = this.expandAll(item);
      // Only the last builder uses the caller's supplier.
      return this.nodes[this.nodes.length - 1].copyAllWith(list, supplier);
   }

   private static int sumResults(List<Element> items, Function<Element, Integer> function) {
      // Starts the sum at zero, so an empty list yields 0.
      return items.stream().<Integer>map(function).<Integer>reduce(3412 ^ 3412, (first, second) -> first + second);
   }

   public int evaluate(Element item, Supplier<Element> supplier) throws CommandSyntaxException {
      List list = this.expandAll(item);
      ListBuilder last = this.nodes[this.nodes.length - (13585 ^ 13584)];
      return sumResults(list, entry -> last.countWith(entry, supplier));
   }

   public int countAll(Element item) {
      List list = Collections.singletonList(item);

      for (int i = 0; i < this.nodes.length - 1; i++) {
         // No empty check here; an empty list simply makes the final sum 0.
         list = this.nodes[i].copyAll(list);
      }

      // Sums the last builder's weightOf over the elements left by the earlier builders.
      return sumResults(list, this.nodes[this.nodes.length - (15109 & 89)]::weightOf);
   }

   private CommandSyntaxException createError(ListBuilder node) {
      int offset = this.offsets.getInt(node);
      // For example, an offset of 3 on text "a.b.c" quotes "a.b".
      return ErrorFactory.NOTHING_FOUND.create(this.text.substring(0, offset));
   }

   @Override
   public String toString() {
      return this.text;
   }

   public void fillRange(CurveSampler sampler, CurveFlattener flattener) {
      // Without a tolerance the sampler is handled in a single call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      // Profiler.mark runs once, before any sample is handed on.
      Profiler.mark();

      do {
         double previous = 0.0;
         double value;
         int end;
         // Outside ACTIVE, the block runs from start over every following point still below the
         // first point.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            previous = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // In ACTIVE, the whole part of the tolerance is the block length; with tolerance 3.7
            // and start 0, end is 2, so points 0 to 2 form one block.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }

         boolean matched = false;
         // A block whose end runs past count is not handed on, but start still advances.
         if (end < count) {
            // Take the start value, the end value or their midpoint.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // matched is true only when PENDING and the start point lies below the first point.
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
            // Block steps jump past the whole block, so with count 5 and tolerance 3.7 the starts
            // are 0, 3 and then 6, which ends the loop; other steps move one point at a time.
            start = end + 1;
         } else {
            start++;
         }
      } while (start <= count - 1);
   }
}
