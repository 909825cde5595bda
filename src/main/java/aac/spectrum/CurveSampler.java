package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.curve.Holder;

import app.curve12.FeatureType;

import app4.SampleTable;

import app.geom.CurveFlattener;


import app.math.InterpolationSearch;

public abstract class CurveSampler {
   /**
    * Serialization dispatches on the FeatureType from getConfig, which supplies the codec.
    */
   public static final Codec<CurveSampler> CODEC = Holder.codec
      .dispatch(CurveSampler::getConfig, FeatureType::codec);

   public CurveSampler() {
      super();
   }

   public abstract BlockState sample(Random random, BlockPos pos);

   public abstract FeatureType<?> getConfig();

   public void interpolate(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
      // Without a tolerance there is nothing to interpolate.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int curIndex = 0;
      int count = app.curve18.CurveSampler.count();
      // Needs at least one sample; the loop body runs once even when the count is zero.
      double first = SampleTable.points[0];
      Profiler.mark();

      do {
         double lower = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Tolerance is in thousandths: 500 puts lower 0.5 below the first sample.
            lower = first - InterpolationSearch.tolerance * 0.001;
            end = curIndex;
            // Skip ahead over the samples that lie below the first one.
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // In the active phase the tolerance gives the width of the window.
            end = MathUtil.floor(InterpolationSearch.tolerance) + curIndex - 1;
            value = SampleTable.points[curIndex];
            // Past the last sample lower stays zero, and the end >= count branch applies nothing.
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }

         boolean below;
         if (end >= count) {
            below = false;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = lower;
               } else {
                  // Midpoint of both ends, e.g. 2 and 4 give 3.
                  value = 0.5 * (lower + value);
               }
            }

            below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[curIndex] < first;

            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               InterpolationSearch.wrap(sampler, value, curIndex, end);
            } else {
               InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
            }
         }

         // Move past the processed range; otherwise the start moves one sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || below) {
            curIndex = end + 1;
         } else {
            curIndex++;
         }
      } while (curIndex <= count - 1);
   }
}
