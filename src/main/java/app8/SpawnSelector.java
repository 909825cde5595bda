/*
 * Builds a trade offer around a randomly chosen tradeable enchanted book, and walks the shared
 * SampleTable.points array, handing segments to InterpolationSearch.wrap. The walk reads the
 * static tolerance, phase and mode of InterpolationSearch on every pass, so they steer both how
 * far each step reaches and which wrap overload is called.
 */
package app8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import resample.Placement;

import app.curve.Holder;

import app.render.TextStyle;
import app.render.Entity;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;
import ai.patrol.Generator;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import aac.spectrum.Enchantment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import items.ItemFactory;

public class SpawnSelector implements Generator {
   private final int spacing;
   private static String[] labels;

   public SpawnSelector(int spacing) {
      this.spacing = spacing;
   }

   @Override
   public TextStyle createPlacement(Entity pet, Random random) {
      // Only tradeable entries are candidates; if none exist, nextInt(0) below throws
      // IllegalArgumentException.
      List<Enchantment> list = (List)Holder.entries.all().filter(Enchantment::isTradeable).collect(Collectors.toList());
      Enchantment enchantment = list.get(random.nextInt(list.size()));
      int level = MathHelper.nextInt(random, enchantment.getMinLevel(), enchantment.getMaxLevel());
      ItemStack book = ItemFactory.createBook(new Placement(enchantment, level));
      // For level 3 this gives 2 + 0..34 + 9, so 11 to 45; a treasure enchantment doubles that to
      // 22 to 90, and the cap below then trims it to 64.
      int cost = 2 + random.nextInt(5 + level * 10) + 3 * level;
      if (enchantment.isTreasure()) {
         cost *= 2;
      }

      if (cost > 64) {
         cost = 64;
      }

      return new TextStyle(new ItemStack(DefaultValues.CURRENCY, cost), new ItemStack(DefaultValues.INGREDIENT), book, 12, this.spacing, 0.2F);
   }

   public void refinePath(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to wrap instead of sampling.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The first sample is the reference value for the whole walk, so points must hold at least
      // one element.
      double first = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double lower = 0.0D;
         int index;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase the lower bound sits just below first, scaled by tolerance,
            // and the scan finds the last sample before values reach first.
            lower = first - InterpolationSearch.tolerance * 0.001D;
            index = start;
            // advance while the next sample is still below the first one
            while(index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
            end = index;
         } else {
            // In the active phase the segment runs from start across toInt(tolerance) samples;
            // lower is read only when its end is inside the table.
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               lower = SampleTable.points[index];
            }
         }

         if (end >= count) {
            index = 0;
         } else {
            // blend the value according to the current mode
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (lower + value);
               } else {
                  value = lower;
               }
            }

            // index now serves as a flag recording that a pending sample fell below first.
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
               index = 1;
            } else {
               index = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // move one sample on unless active or a segment was taken
         int next;
         if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
            next = start + 1;
         } else {
            next = end + 1;
         }

         start = next;
         // The walk ends once the next start would pass the last sample.
         if (next > count - 1) {
            return;
         }
      }
   }
}
