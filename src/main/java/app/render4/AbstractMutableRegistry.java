/*
 * Adds to Holder a rebuildIndex override that walks SampleTable.points range by range and hands
 * each range, or the current sampler, with a chosen value to InterpolationSearch.wrap. It also
 * declares abstract register, registerWithId and remove methods for subclasses. The walk reads the
 * static tolerance, phase and mode of InterpolationSearch, so these must be set before the call. A
 * tolerance of exactly zero skips the walk and makes a single wrap call instead.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Lifecycle;

import app.curve.Holder;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.MutableBlockPos;

public abstract class AbstractMutableRegistry<T> extends Holder<T> {
   public AbstractMutableRegistry(MutableBlockPos<Holder<T>> key, Lifecycle lifecycle) {
      super(key, lifecycle);
   }

   @Override
   public void rebuildIndex(CurveSampler sampler, CurveFlattener flattener) {
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Index 0 is read before any bounds check, so the table must hold at least one sample.
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0;
         int index;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // The lower bound sits tolerance/1000 below the first sample, so a first sample of 2.0
            // with tolerance 50 gives 1.95.
            lower = first - InterpolationSearch.tolerance * 0.001;
            index = start;
            // skip ahead over the samples that stay below the first one
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               index++;
            }
            value = first;
            end = index;
         } else {
            // the tolerance is used as a fixed step width
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            // When the step overshoots the table, lower stays 0.0 and no read goes past the end.
            if (index < count) {
               lower = SampleTable.points[index];
            }
         }

         boolean bounded;
         // A range ending past the last sample wraps nothing, but start still advances below.
         if (end >= count) {
            bounded = false;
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

            bounded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

            if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // a bounded or fixed-step range moves on past its end, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
            start = end + 1;
         } else {
            start++;
         }

         // With a count of 1, start reaches 1 after the first pass and the method returns.
         if (start > count - 1) {
            return;
         }
      }
   }

   public abstract <V extends T> V register(MutableBlockPos<T> key, V value);

   public abstract <V extends T> V registerWithId(int id, MutableBlockPos<T> key, V value);

   public abstract void remove(MutableBlockPos<T> key);
}
