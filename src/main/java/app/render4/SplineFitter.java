package app.render4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve10.BaseFitter;

import app.search2.StyleSource;

import app.render4.PathSampler;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Properties2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineFitter extends BaseFitter
   implements PathSampler { 

   private static String[] labels;

   private final StyleSource path;

   public SplineFitter(StyleSource path, Properties2 options) {
      super(options);

      this.path = path;
   }

   @Override
   public StyleSource getPath() {
      return path;
   }

   /**
    * Walks the sample table one segment at a time and hands each segment to the search.
    *
    * @param path
    * @param approx
    */
   @Override
   public void fitSegments(CurveSampler path, CurveFlattener approx) {
      // A zero tolerance skips the segment walk and hands the whole sampler to the search in one
      // call.
      if(InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, path);
         return;
      }

      int count = CurveSampler.count();
      int fst = 0; // first sample of the current segment.
      double lim = SampleTable.points[0];

      Profiler.mark();

      while(true) {
         double xc = 0.0;
         double xj;
         int lst; // last sample of the current segment.

         if(InterpolationSearch.phase != Phase.ACTIVE) {
            xc = lim - InterpolationSearch.tolerance * 0.001;

            lst = fst;

            while((lst < count - 1) && (SampleTable.points[lst + 1] < lim)) {
               lst++;
            }

            xj = lim;
         } else {
            // Active segments span floor(tolerance) samples: tolerance 4.7 with fst 8 gives lst
            // 11.
            lst = MathUtil.floor(InterpolationSearch.tolerance) + fst - 1;
            xj = SampleTable.points[fst];

            // A segment running past the table gets no end value and is not handed on; the loop
            // then ends.
            if(lst < count) {
               xc = SampleTable.points[lst];
            }
         }

         boolean advance = false;

         if(lst < count) {
            /* pick the value handed on for this segment. */
            if(InterpolationSearch.mode != Mode.CURRENT) {
               // CURRENT keeps xj, START takes the segment end xc, and any other mode takes their
               // midpoint.
               if(InterpolationSearch.mode != Mode.START) {
                  xj = 0.5 * (xc + xj);
               } else {
                  xj = xc;
               }
            }

            advance = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[fst] < lim);

            if((InterpolationSearch.phase == Phase.ACTIVE) || advance) {
               InterpolationSearch.wrap(path, xj, fst, lst);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), xj, 0.0);
            }
         }

         // Only a handed-on segment moves fst past lst; otherwise fst moves one sample on.
         int next = ((InterpolationSearch.phase == Phase.ACTIVE) || advance) ? lst + 1 : fst + 1;

         fst = next;

         if(next > count - 1) {
            return;
         }
      }
   }
}
