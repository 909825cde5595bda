/*
 * Walks the sample values in SampleTable.points in successive index ranges and hands each step to
 * InterpolationSearch.wrap with a computed distance. The static tolerance, phase and mode of
 * InterpolationSearch set how wide each range is, which distance is passed and whether the range
 * or the current sampler is emitted.
 */
package app.curve5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathInterpolator {

    public void subdivide(CurveSampler path , CurveFlattener shape){
        // A zero tolerance skips range walking and passes the whole path to wrap once.
        if( InterpolationSearch.tolerance == 0.0){
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // tp is the fixed reference for every pass; the loop never changes it.
        double tp = SampleTable.points[0];//first element.
        Profiler.mark();
        for(;;){
            double newOn = 0.0;
            double distance;
            int index;
            int end;
            if( InterpolationSearch.phase != Phase.ACTIVE ){
                // Only used when mode is not CURRENT.
                newOn = tp - InterpolationSearch.tolerance * 0.001;
                // advance while the next sample is still below the first one
                for( index = start ;index < count - 1 && SampleTable.points[index + 1] < tp ; index++){
                }
                distance = tp;
                end = index;
            }else{
                // ACTIVE uses a fixed window of toInt(tolerance) samples; tolerance 4 and start 0
                // give end 3, so the next pass starts at 4.
                index = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
                distance = SampleTable.points[start];
                end = index;
                if( index < count ) newOn = SampleTable.points[ index];
            }

            // from here on index only flags whether the range gets emitted
            if( end >= count ){
                index = 0;
            }else{
                if( InterpolationSearch.mode != Mode.CURRENT ){
                    if( InterpolationSearch.mode == Mode.START ){
                        distance = newOn;
                    }else{
                        // Midpoint, e.g. newOn 3.0 and distance 1.0 give 2.0.
                        distance = 0.5 * ( newOn + distance );
                    }
                }
                if( InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < tp ){
                    index = 1;
                }else{
                    index = 0;
                }
                if( InterpolationSearch.phase == Phase.ACTIVE || index != 0 ){
                    InterpolationSearch.wrap( path , distance , start , end );
                }else{
                    InterpolationSearch.wrap( CurveSampler.current() , distance , 0.0 );
                }
            }

            int next;
            // Outside ACTIVE, when the sampler rather than the range went to wrap, the next pass
            // starts one sample later; otherwise it resumes after end.
            if( InterpolationSearch.phase != Phase.ACTIVE && index == 0 ){
                next = start + 1;
            }else{
                next = end + 1;
            }
            start = next;
            if( next > count - 1 ){
                return;
            }
        }
    }
}
