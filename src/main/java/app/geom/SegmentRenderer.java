/*
 * Splits the sample table into consecutive segments and passes each one, with a chosen value, to
 * InterpolationSearch.wrap. The phase decides whether a segment spans a tolerance-sized run of
 * samples or one step from the first sample. The mode picks which value is sent. The loop reads
 * shared static state from InterpolationSearch, SampleTable and CurveSampler and stops once the
 * start index passes the last sample.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import chunk.ChunkData;

import image.FlexibleImage;

import ai.patrol.ContainerMenu;

import app4.RenderFlags;
import app4.SampleTable;

import app.render.UnitComponent;

import app6.Accessor;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentRenderer extends ContainerMenu
{

static private String[] labels;

//~--- constructors -----------------------------------------------------------

public SegmentRenderer(int things, UnitComponent seen)
{
    // Both constructors fix the image group and the SEGMENT flag and forward the rest unchanged.
    super(FlexibleImage.COUNT_GROUP, RenderFlags.SEGMENT,
            things, seen);
}

public SegmentRenderer(int allowed, UnitComponent heads, ChunkData tags, Accessor present)
{
    super(FlexibleImage.COUNT_GROUP, RenderFlags.SEGMENT,
            allowed, heads, tags, present);
}

//~--- methods ----------------------------------------------------------------

@Override
public void updateTarget(CurveSampler source, CurveFlattener leftTop)
{
    // A zero tolerance skips segmenting and hands the whole source to wrap at once.
    if (InterpolationSearch.tolerance == 0.0) {
        InterpolationSearch.wrap(this, source);
        return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // The first sample is the reference value that the non-active path and the ahead test compare
    // against.
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
        double next = 0.0;
        double value;
        int end;

        if (InterpolationSearch.phase != Phase.ACTIVE) {
            next = first - InterpolationSearch.tolerance * 0.001;

            // skip samples that still lie before the first one
            int index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < first)
                index++;

            value = first;
            end = index;
        } else {
            // A segment spans floor(tolerance) samples, so tolerance 3.7 at start 0 gives end 2
            // and covers samples 0 to 2.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];

            if (end < count)
                next = SampleTable.points[end];
        }

        boolean ahead = false;

        if (end < count) {
            // CURRENT keeps the segment's own value, START uses next, and any other mode takes the
            // midpoint of the two.
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode == Mode.START)
                    value = next;
                else
                    value = 0.5 * (next + value);
            }

            // Since points[0] equals first, a sample can only be ahead once start has moved past
            // index 0.
            ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

            if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
                InterpolationSearch.wrap(source, value, start, end);
            else
                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }

        // move past the segment when it was drawn against the sample table, otherwise one sample on
        if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
            start = end + 1;
        else
            start++;

        // Ends the loop once every sample index has been consumed.
        if (start > count - 1)
            return;
    }
}
}
