/*
 * A RuntimeException that carries a Failure and reports that Failure's cause and message as its
 * own. Its interpolate method walks the indices of SampleTable.points from zero and groups them
 * into spans. For each span that fits in the table, it passes a chosen distance to
 * InterpolationSearch.wrap. The InterpolationSearch phase, mode and tolerance, all read as shared
 * static state, decide how far each span reaches and which distance is sent.
 */
package app.search;

import app.curve18.CurveSampler;

import app.curve.fit.Failure;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

public class WrappedException extends RuntimeException {
   private final Failure wrapped;

   public WrappedException(Failure wrapped) {
      this.wrapped = wrapped;
   }

   public Failure getWrapped() {
      return wrapped;
   }

   @Override
   public Throwable getCause() {
      // The cause comes from the wrapped Failure, not from the superclass, so none is passed to
      // the super constructor.
      return wrapped.getCause();
   }

   @Override
   public String getMessage() {
      return wrapped.getMessage();
   }

   public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
      // With a tolerance of exactly zero, the exception and sampler go to wrap in one call and no
      // walk happens.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int leftIndex = 0;
      int count = CurveSampler.count();
      double firstDistance = SampleTable.points[0];
      Profiler.mark();

      // Walks the sample table segment by segment, starting at leftIndex
      // and ending at rightIndex, and hands each segment's value on.
      while (true) {
         double leftNextDistance = 0.0;
         int rightIndex;
         double leftDistance;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            leftNextDistance = firstDistance - InterpolationSearch.tolerance * 0.001;
            rightIndex = leftIndex;
            // Outside the ACTIVE phase, the span stretches over every following sample whose
            // distance is below the first sample's distance.
            while (rightIndex < count - 1 && SampleTable.points[rightIndex + 1] < firstDistance) {
               rightIndex++;
            }
            leftDistance = firstDistance;
         } else {
            // In the ACTIVE phase, the span length comes from the tolerance, for example tolerance
            // 3.7 with leftIndex 2 gives rightIndex 4.
            rightIndex = MathUtil.floor(InterpolationSearch.tolerance) + leftIndex - 1;
            leftDistance = SampleTable.points[leftIndex];
            if (rightIndex < count) {
               leftNextDistance = SampleTable.points[rightIndex];
            }
         }

         boolean bounded = false;
         if (rightIndex < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Other modes use the midpoint, for example distances 2.0 and 4.0 give 3.0.
                  leftDistance = 0.5 * (leftNextDistance + leftDistance);
               } else {
                  leftDistance = leftNextDistance;
               }
            }

            // Only the PENDING phase can mark a span as bounded.
            bounded = InterpolationSearch.phase == Phase.PENDING
                  && SampleTable.points[leftIndex] < firstDistance;

            if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
               InterpolationSearch.wrap(sampler, leftDistance, leftIndex, rightIndex);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), leftDistance, 0.0);
            }
         }

         if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
            // The start index moves past an added segment, otherwise one sample on.
            leftIndex = rightIndex + 1;
         } else {
            leftIndex++;
         }

         if (leftIndex > count - 1) {
            return;
         }
      }
   }
}
