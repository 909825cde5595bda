/*
 * Splits the sample table into index runs and passes each run, or a single sample, with a chosen
 * value to InterpolationSearch.wrap. The tolerance, phase and mode fields on InterpolationSearch
 * decide run width and value, while build links the default key and adds a CurveRenderer sink.
 */
package app.search;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.render.CurveRenderer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class DoubleRangeSearch extends StreamTopology{


    @Override
    public void build() {
        
        link(Keys.DEFAULT_KEY);
        
        addSink(new CurveRenderer(this));
    }
    
    @Override
    public void findSegment(CurveSampler path, CurveFlattener segment){
        
        // A zero tolerance skips the table walk and hands the whole path to the two-argument wrap.
        if(InterpolationSearch.tolerance == 0.0){
            InterpolationSearch.wrap(this, path);
            return;
        }
        
        int lo = 0;
        int hi = CurveSampler.count();
        
        // Both branches use the first table entry as their reference value.
        final double start = SampleTable.points[0];
        
        Profiler.mark();
        
        do{
            
            double next = 0.0;
            int idx;
            double value;
            
            if(InterpolationSearch.phase != Phase.ACTIVE){
               
               next = start - InterpolationSearch.tolerance * 0.001; 
               
               // advance while the following sample is still below the first one
               idx = lo;
               while(idx < hi - 1 && SampleTable.points[idx + 1] < start){
                   ++idx;
               }
               value = start;
               
            } else {
               
               // Active runs have a fixed width: if toInt yields 3 and lo is 0, idx is 2 and the
               // run covers samples 0 to 2.
               idx = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;
               value = SampleTable.points[lo];
               
               if(idx < hi){
                   next = SampleTable.points[idx];
               }
               
            }
            
            // When active, setting lo past idx leaves lo above hi - 1, which ends the loop.
            if(idx >= hi){
                // range runs past the table end
                if(InterpolationSearch.phase == Phase.ACTIVE){
                    lo = idx + 1;
                }
            } else {
                
                // CURRENT keeps value, START takes next, and any other mode averages them, so
                // value 2.0 and next 4.0 give 3.0.
                if(InterpolationSearch.mode != Mode.CURRENT){
                    if(InterpolationSearch.mode != Mode.START){
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                
                boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < start;
                
                // In other cases only the sample at lo is emitted, with the current sampler, and
                // lo steps by one.
                if(InterpolationSearch.phase == Phase.ACTIVE || below){
                    InterpolationSearch.wrap(path, value, lo, idx);
                    lo = idx + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    ++lo;
                }
                
            }
            
        }while(lo <= hi - 1);
        
    }

}
