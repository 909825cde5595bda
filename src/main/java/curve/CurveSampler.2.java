package curve;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import source.Source;

import app.curve3.Painter;

import app.sampling.Canvas;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ModelRegistry;


import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveSampler implements Painter{

    public final Source source;

    public CurveSampler(Source source){

        super();

        this.source = source;
    }

    @Override
    public void process(Canvas canvas) throws Exception{

        ModelRegistry masterSpectrum=
            canvas.getHost()
                  .find(ModelRegistry.class);

        masterSpectrum.setIndex(
            canvas.valueAt(Keys.index, 0).intValue()
        );
    }

    /**
     * Walks the sample markers from the first one, emitting whole ranges or single points, until
     * the iterator passes the last sample index.
     */
    public void interpolate(app.curve18.CurveSampler data, CurveFlattener flattener){

        // A zero tolerance skips the marker walk entirely and delegates to wrap.
        if(InterpolationSearch.tolerance==0.0){

            InterpolationSearch.wrap(this,data);
            return;
        }

        int
        iterator =
            0x0, endIterator,
        iteratorWavelength;

        double models,
            markerWavelength,
            newWavelength;

        boolean matched;

        endIterator=
            app.curve18.CurveSampler.count();

        // The first marker is the fixed reference for the whole walk; nothing in the loop changes
        // it.
        models=
            SampleTable.points[0];

        Profiler.mark();

        do{

            newWavelength=
                0d;

            if(InterpolationSearch.phase!=Phase.ACTIVE){

                // Tolerance is scaled by 0.001 here, so a tolerance of 500 puts this value 0.5
                // below the reference.
                newWavelength=
                    models-
                    InterpolationSearch.tolerance*0.001d;

                iteratorWavelength=
                    iterator;

                // Stops at the last marker before the reference or at endIterator-1, so in this
                // branch the range end stays in bounds.
                while(
                    iteratorWavelength<endIterator-1
                    &&SampleTable.points[iteratorWavelength+1]<models
                ){
                    iteratorWavelength++;
                }

                markerWavelength=
                    models;
            }
            else{

                // In the active phase a range spans floor(tolerance) markers: tolerance 3.7 from
                // iterator 2 ends at index 4.
                iteratorWavelength=
                    MathUtil.floor(InterpolationSearch.tolerance)+
                    iterator-1;

                markerWavelength=
                    SampleTable.points[iterator];

                // Past the end, newWavelength stays 0, nothing is emitted, and the iterator still
                // jumps beyond the end, which ends the loop.
                if(iteratorWavelength<endIterator){

                    newWavelength=
                        SampleTable.points[iteratorWavelength];
                }
            }

            matched=
                false;

            if(iteratorWavelength<endIterator){

                // pick the marker value according to the mode
                if(InterpolationSearch.mode!=Mode.CURRENT){

                    if(InterpolationSearch.mode==Mode.START){

                        markerWavelength=
                            newWavelength;
                    }
                    else{
                        // Any mode other than CURRENT or PREVIOUS uses the midpoint of the two
                        // values.
                        markerWavelength=
                            0.5*(newWavelength+markerWavelength);
                    }
                }

                // Only the pending phase can match, and only when the start marker is below the
                // reference.
                matched=
                    InterpolationSearch.phase==Phase.PENDING
                    &&SampleTable.points[iterator]<models;

                if(
                    InterpolationSearch.phase==Phase.ACTIVE
                    ||matched
                ){
                    InterpolationSearch.wrap(
                        data,
                        markerWavelength,
                        iterator,
                        iteratorWavelength
                    );
                }
                else{
                    InterpolationSearch.wrap(
                        app.curve18.CurveSampler.current(),
                        markerWavelength,
                        0.0
                    );
                }
            }

            // advance past the emitted range; otherwise the same start is scanned again
            if(
                InterpolationSearch.phase==Phase.ACTIVE
                ||matched
            ){
                iterator=
                    iteratorWavelength+1;
            }
        }
        while(iterator<=endIterator-1);
    }
}
