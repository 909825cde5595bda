package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.Arc;
import app7.StreamBase;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Stream stage that walks {@link SampleTable#points} and reports the sample
 * ranges it finds to {@link InterpolationSearch}.
 */
public class SearchBuffer extends StreamBase
{
    private static String[] labels;
    /** The arc passed first to the constructor. */
    public final Arc writer;
    /** The downstream sink */
    private final Arc sink;
    /** Flag exposed through {@link #isEnabled()}; the search does not read it. */
    private boolean enabled;

    /**
     * Creates a search buffer.
     *
     * @param writer the first arc, kept in {@link #writer}
     * @param sink the downstream arc, also handed to the base stream
     */
    public SearchBuffer(final Arc writer, final Arc sink)
    {
        super(sink); this.writer = writer; this.sink = sink;
    }

    // Lifecycle
    
    public boolean isFinished() { return this.finished; }
    
    public boolean isEnabled() { return this.enabled; }
    
    /** Sets the enabled flag. */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    @Override public void flush()
    {
        // While the finished flag is set, close the sink once and clear the flag.
        if(this.finished) { this.sink.close(); this.finished = false; }
    }

    // Emission
    @Override public void search(final CurveSampler sampler, CurveFlattener flattener)
    {
        // Zero tolerance: the whole sampler is handed over in one call.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // Read before the loop, so an empty points table throws here even when count is zero.
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double alternate = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Reference just below the first sample: first 2.0 with tolerance 5 gives 1.995.
                alternate = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                // Skip the samples that still lie below the first one.
                while (last < count - 1 && SampleTable.points[last + 1] < first) { last++; }
                value = first;
            }
            else
            {
                // In the active phase the window spans scale(tolerance) samples from start, so
                // scale 4 at start 10 gives last 13.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // Guarded so a window running past the table end never reads out of range;
                // alternate then stays 0.0 and is not used.
                if (last < count) { alternate = SampleTable.points[last]; }
            }
            boolean stepped = false;
            if (last < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START) { value = alternate; }
                    else { value = 0.5 * (alternate + value); }
                }
                // Only a pending phase whose start sample lies below the first one steps and emits
                // a sample range.
                stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) { InterpolationSearch.wrap(sampler, value, start, last); }
                else { InterpolationSearch.wrap(CurveSampler.current(), value, 0.0); }
            }
            // Outside the active phase and without a step, the next round starts one sample on.
            final int next = (InterpolationSearch.phase == Phase.ACTIVE || stepped) ? last + 1 : start + 1;
            // Stops once the next start would pass the last sample.
            if (next > count - 1) { return; }
            start = next;
        }
    }
}
