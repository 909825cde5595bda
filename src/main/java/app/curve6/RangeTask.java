/*
 * Processes a block of a shared sample buffer in place: for each base index in its range, run
 * copies one strided column at a time into a scratch buffer, has the source's reader fill it, and
 * writes the result back to the same positions. interpolate walks the table points in windows,
 * choosing each window's end and target value from the search's phase, mode and tolerance, and
 * hands each window to the search. Both methods read static state through SampleSource and
 * InterpolationSearch rather than keeping their own.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.SampleSource;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RangeTask implements Runnable {
    public final long startIndex;
    public final long endIndex;
    public final SampleBuffer buffer;
    public final SampleSource source;
    
    public RangeTask(SampleSource src, final long start, final long end, SampleBuffer buf){
        source = src;
        startIndex = start;
        endIndex = end;
        buffer = buf;
    }

    @Override
    public void run(){
      
      // One scratch buffer is reused for every column; the gather loop overwrites all of its
      // elements before each fill.
      SampleBuffer out = new SampleBuffer(SampleSource.length(source), false);
      
      for(long base = startIndex; base < endIndex; base++){
          // cell is where block base starts; with scale 100 and base 3 it is 300.
          long cell = base*SampleSource.scale(source);
          
           for(long j = 0; j < SampleSource.rowCount(source); j++){
              // Gather one column into the scratch buffer
              for(long l = 0; l < SampleSource.length(source); l++){
                  // Element l of column j lies at cell + l*rowStride + j; with cell 300, rowStride
                  // 10, j 2 and l 4 that is 342.
                  long idx1 = cell+(l*SampleSource.rowStride(source))+j;
                  out.set(l,buffer.get(idx1));
              }
                
              SampleSource.reader(source).fill(out);
              // Write the processed column back
              for(long p = 0; p < SampleSource.length(source); p++){
                  long idx2 = cell+(p*SampleSource.rowStride(source))+j;
                  // Each value goes back to the index it was read from, so the buffer is changed
                  // in place.
                  buffer.set(idx2, out.get(p));
            }
          }
      }
    }
    
   
    public void interpolate(CurveSampler sampler, CurveFlattener analyzer) {
        
        // Without a tolerance the whole task is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int from = 0;
        int span = CurveSampler.count();
        // In phases other than ACTIVE, each window is measured against this first point.
        double isolated = SampleTable.points[0];
        Profiler.mark();

        do {
            double lo = 0.0;
            double hi;
            int j;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lo = isolated - (InterpolationSearch.tolerance * 0.001);
                j = from;
                // Advance while the following point stays below the first one
                while (j < span - 1 && SampleTable.points[j + 1] < isolated) {
                    j++;
                }
                hi = isolated;
            } else {
                // In ACTIVE phase the window covers tolerance points from from; tolerance 4 and
                // from 2 give j = 5.
                j = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
                hi = SampleTable.points[from];
                // lo stays 0.0 when the window runs past the last point.
                if (j < span) {
                    lo = SampleTable.points[j];
                }
            }

            boolean rising = false;
            // A window ending at or beyond span hands nothing over.
            if (j < span) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        hi = lo;
                    } else {
                        // In any other mode the target is the midpoint, so lo 2 and hi 6 give 4.
                        hi = 0.5 * (lo + hi);
                    }
                }
                rising = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < isolated;
                if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                    InterpolationSearch.wrap(sampler, hi, from, j);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
                }
            }

            // Move past the handled range; otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                // Handled windows skip past their end; the loop stops once from reaches span.
                from = j + 1;
            } else {
                from++;
            }
        } while (from < span);
    }
    
    
}
