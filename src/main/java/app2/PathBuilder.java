package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import curve8.curve9.Action;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.WeightedItemChooser;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.PathEntry;

/**
 * Helper class to build complex curve traversals as a single {@link Action}, and to render the spans of the
 * sample table through {@link InterpolationSearch}.
 */
public class PathBuilder
{
    private static String[] stringTable;

    private final List<PathEntry> segments;

    public PathBuilder() {

        segments = Lists.newArrayList();
    }

    /**
     * Adds a sub-path to this builder. Null actions are ignored.
     *
     * @return This instance, to simplify fluent calls.
     */
    public PathBuilder addSegment( final Action action, final int repeatCount ) {

        if( action != null )
            segments.add( new PathEntry( action, repeatCount ) );

        return this;
    }

    /**
     * Generate the path Action.
     *
     * @return A generated Path Action representing the sequence of {@link PathEntry}s added to this instance,
     *         or null if none were added.
     */
    @Nullable
    public Action build() {

        Action result;

        if( !segments.isEmpty() ) {

            // A single segment is returned as its own action rather than wrapped; two or more go
            // to a WeightedItemChooser.
            if( segments.size() != 1 )
                result = new WeightedItemChooser( segments );
            else
                result = segments.get( 0 ).action;
        }
        else result = null;

        return result;
    }


    public void render( final CurveSampler curve, final CurveFlattener target ) {

        // Without a tolerance the whole path is handed over at once.
        if( InterpolationSearch.tolerance == 0.0 ) {
            InterpolationSearch.wrap( this, curve );
            return;
        }

        int start = 0;
        final int aCount = CurveSampler.count();
        // Reads the first sample, so the table must hold at least one point whenever the tolerance
        // is nonzero.
        final double first = SampleTable.points[0];

        Profiler.mark();

        // Walk the sample table span by span, emitting one value per span.
        do {
            double endValue = 0.0;
            double value;
            int end;
            boolean emit;

            if( InterpolationSearch.phase != Phase.ACTIVE )
            {
                // The end value sits just below the first sample, with the tolerance scaled by
                // 0.001: first 10.0 and tolerance 4 give 9.996.
                endValue = first - InterpolationSearch.tolerance * 0.001;

                // Advance to the last sample of the span that stays below the first sample.
                end = start;
                // Stopping at aCount - 1 keeps the end + 1 lookup inside the table.
                while( end < aCount - 1 && SampleTable.points[end + 1] < first )
                    end++;

                value = first;
            }
            else {

                // A span covers the rounded tolerance in samples: tolerance 4 from start 0 ends at
                // 3. Past the table, endValue stays 0.0 and nothing is emitted.
                end = MathUtil.round( InterpolationSearch.tolerance ) + start - 1;
                value = SampleTable.points[start];
                if( end < aCount )
                    endValue = SampleTable.points[end];
            }

            if( end >= aCount )
                emit = false;
            else {

                // START keeps the span's start value, END takes its end value, and any other mode
                // takes the midpoint: 2.0 and 6.0 give 4.0.
                if( InterpolationSearch.mode != Mode.CURRENT ) {
                    if( InterpolationSearch.mode != Mode.START )
                        value = 0.5 * ( endValue + value );
                    else
                        value = endValue;
                }

                emit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if( InterpolationSearch.phase == Phase.ACTIVE || emit )
                    InterpolationSearch.wrap( curve, value, start, end );
                else
                    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
            }

            // A handled span moves the start on to the next one, any other pass one sample on.
            if( InterpolationSearch.phase == Phase.ACTIVE || emit )
                start = end + 1;
            else
                start++;
        }
        while( start <= aCount - 1 );
    }
}
