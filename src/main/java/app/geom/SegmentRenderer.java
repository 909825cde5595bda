package app.geom;

import engine.client.core.Profiler;
import engine.client.core.mode.Mode;
import engine.client.core.mode.Phase;
import engine.client.core.math.MathUtil;

import chunk.ChunkData;

import image.FlexibleImage;

import ai.patrol.ContainerMenu;

import app4.RenderFlags;
import shape.SampleTable;

import app.render.UnitComponent;

import app6.Accessor;

import graphics.world.Measure;

import app.math.InterpolationSearch;

public class SegmentRenderer extends ContainerMenu
{

static private String[] labels;

//~--- constructors -----------------------------------------------------------

public SegmentRenderer(int things, UnitComponent seen)
{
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
public void updateTarget(Measure source, LabelText leftTop)
{
    // A zero tolerance hands the whole measure to wrap; the stepping below uses tolerance as a
    // segment width and as an offset.
    if (InterpolationSearch.tolerance == 0.0) {
        InterpolationSearch.wrap(this, source);
        return;
    }

    int start = 0;
    int count = Measure.count();
    // The first sample is read once and used as the reference for every pass; an empty table
    // throws here.
    double first = SampleTable.values[0];
    Profiler.begin();

    while (true) {
        double next = 0.0;
        double value;
        int end;

        if (InterpolationSearch.phase != Phase.FORWARD) {
            // The offset is tolerance in thousandths: a tolerance of 5 puts next at first - 0.005.
            next = first - InterpolationSearch.tolerance * 0.001;

            // skip samples that still lie before the first one
            int index = start;
            while (index < count - 1 && SampleTable.values[index + 1] < first)
                index++;

            value = first;
            end = index;
        } else {
            // A forward segment covers floor(tolerance) samples from start: tolerance 4.7 at start
            // 0 gives end 3, samples 0 to 3.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.values[start];

            if (end < count)
                next = SampleTable.values[end];
        }

        boolean ahead = false;

        if (end < count) {
            // CURRENT keeps value, END takes next, any other mode takes the midpoint: 2.0 and 6.0
            // give 4.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode == Mode.END)
                    value = next;
                else
                    value = 0.5 * (next + value);
            }

            ahead = InterpolationSearch.phase == Phase.ACTIVE && SampleTable.values[start] < first;

            if (InterpolationSearch.phase == Phase.FORWARD || ahead)
                InterpolationSearch.drawSegment(source, value, start, end);
            else
                InterpolationSearch.drawLevel(Measure.current(), value, 0.0);
        }

        // only move on when the segment was drawn against the sample table
        if (InterpolationSearch.phase == Phase.FORWARD || ahead)
            start = end + 1;

        if (start > count - 1)
            return;
    }
}
}
