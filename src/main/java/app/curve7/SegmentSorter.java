/*
 * Builds a brush for a group and registers it, and walks the sample table to hand windows of
 * samples to InterpolationSearch. paint reads a group index and a brush source from the session;
 * if Context2.create yields a brush, its key is written back to the session, the brush is
 * registered with the Marker from the session's registry, and the group is attached to the store's
 * context. sortSegment steps an index through SampleTable.points, picking a window end and a basis
 * value at each step from the search phase and mode.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.Painter;

import app.render.Brush;

import sampling.Session8;

import app.curve12.Context2;

import app4.SampleTable;
import app.render2.LineRenderer;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.render4.ChunkSerializer;

import app.pathing.Marker;

public class SegmentSorter implements Painter {
    public final LineRenderer store;
    private static String[] cachedLabels;

    public SegmentSorter( LineRenderer store ) {
        this.store = store;
    }

    @Override
    public void paint( Session8 context ) throws Exception {
        int groupIndex = context.get( Keys.LengthCodec, 0 );
        // Slot 0 of LengthCodec carries the group index; slot 1 is overwritten with the brush key
        // only when creation succeeds, so a null result leaves the session untouched.
        Brush registered = Context2.create( context.get( Keys.LengthCodec, 1 ), context.get( ChunkSerializer.MODE, 0 ));
        if (null != registered) {
            context.put( Keys.LengthCodec, 1, registered.getKey());
            context.getRegistry().find( Marker.class ).register( groupIndex, registered );
            this.store.context.attach( groupIndex, context.get( ChunkSerializer.MODE, 0 ), context.getRegistry());
        }
    }

    public void sortSegment( CurveSampler sampler, CurveFlattener spline ) {
        boolean hasTolerance = 0.0 != InterpolationSearch.tolerance;
        if (!hasTolerance) {
            // Without a tolerance the sampler is handed over as a whole.
            InterpolationSearch.wrap( this, sampler );
            return;
        }

        int i = 0;
        int sampleCount = CurveSampler.count();
        // knot1 is fixed at the first table point for the whole walk.
        double knot1 = SampleTable.points[ 0];
        Profiler.mark();
        while( true ){
            double knot2 = 0.0;
            int ix;
            int setIndex;
            double basis;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, knot2 sits a thousandth of the tolerance below knot1, e.g.
                // tolerance 500 and knot1 2.0 give 1.5; ix then advances while the next point is
                // still below knot1.
                knot2 = knot1 - InterpolationSearch.tolerance * 0.001;
                ix = i;

                while( ix < sampleCount - 1 && SampleTable.points[ ix + 1] < knot1 )
                    ix++;

                basis = knot1;
                setIndex = ix;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples from i, e.g. tolerance 3.7
                // and i 2 end at 4; past the table end knot2 stays 0.0.
                setIndex = MathUtil.floor( InterpolationSearch.tolerance ) + i - 1;
                basis = SampleTable.points[ i];
                if (setIndex < sampleCount) {
                    knot2 = SampleTable.points[ setIndex];
                }
            }

            boolean found = false;
            if (setIndex < sampleCount) {
                // START keeps the start value, END takes the other knot, anything else uses the midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        basis = 0.5 * ( knot2 + basis );
                    } else {
                        basis = knot2;
                    }
                }

                // A hit needs PENDING phase and the sample at i lying below knot1.
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ i] < knot1;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap( sampler, basis, i, setIndex );
                } else {
                    InterpolationSearch.wrap( CurveSampler.current(), basis, 0.0 );
                }
            }

            int nextIndex;
            // ACTIVE or a PENDING hit moves i past the window; otherwise i moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                nextIndex = setIndex + 1;
            } else {
                nextIndex = i + 1;
            }

            i = nextIndex;
            // The walk stops once i passes the last sample index.
            if (i > sampleCount - 1) {
                return;
            }
        }
    }
}
