/*
 * Runs a row transform over selected column groups of a shared row-major sample array, and
 * separately steps through the entries of SampleTable.points, handing spans of them to
 * InterpolationSearch.wrap. run() copies each chosen group of two or four adjacent columns into a
 * scratch buffer that holds one block per column. It then calls the layout's row transform forward
 * or inverse on each block and writes the results back to the same positions. renderTimeline()
 * takes its span size, phase and mode from static fields of InterpolationSearch, so those must be
 * set before it is called.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.ChannelLayout;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Tasks that share a stride and use channel values 0 through stride-1 together visit each
 * four-column group exactly once.
 */
public class ChannelMixTask implements Runnable 
{
    public final ChannelLayout layout;
    /**
     * Length of the scratch buffer; it must be at least four times the row count for layouts wider
     * than two columns, or twice it for two-column layouts, or the copy loops index past its end.
     */
    public final int           sampleCount;
    /**
     * Only compared against -1: -1 selects the forward transform, any other value the inverse.
     */
    public final int           loopStart;
    public final int           channel;
    public final int           stride;
    /**
     * Row r, column c sits at r*columns + c; run() reads and overwrites it in place.
     */
    public final float[]       samples;
    /**
     * Passed only to the inverse transform calls.
     */
    public final boolean       normalize;
    /**
     * Keeps the given samples array itself, so run() changes the caller's data.
     */
    public ChannelMixTask(ChannelLayout layout,int sampleCount,int loopStart,int channel,int stride,
                          float[] samples,boolean normalize) 
    {
        
        this.layout     =layout;
        this.sampleCount=sampleCount;
        this.loopStart  =loopStart;
        this.channel    =channel;
        this.stride     =stride;
        this.samples    =samples;
        this.normalize  =normalize;
        
    }//C'tor
    
    @Override
    public void run()
    {
        // Each call gets its own scratch space, sized from sampleCount.
        float[] buffer = new float[sampleCount];
        
        // Layouts with fewer than two columns reach the return and are left unchanged.
        if (ChannelLayout.columnsOf(layout) <= 2)
        {
            //// only a layout of exactly two columns is handled here
            if (ChannelLayout.columnsOf(layout) == 2)
            {
                for (int row=0; row < ChannelLayout.rowsOf(layout); row++)
                {
                    // Example: with 2 columns and channel 0, row 3 reads samples[6] and
                    // samples[7]; the first column fills buffer[0..rows) and the second fills
                    // buffer[rows..2*rows).
                    int source = row * ChannelLayout.columnsOf(layout) + 2 * channel;
                    buffer[row] = samples[source];
                    buffer[row + ChannelLayout.rowsOf(layout)] = samples[source + 1];
                }
                
                if (loopStart == -1)
                {
                    ChannelLayout.rowTransformOf(layout).forward(buffer, 0);
                    ChannelLayout.rowTransformOf(layout).forward(buffer, ChannelLayout.rowsOf(layout));
                }
                else
                {
                    ChannelLayout.rowTransformOf(layout).inverse(buffer, 0, normalize);
                    ChannelLayout.rowTransformOf(layout).inverse(buffer, ChannelLayout.rowsOf(layout), normalize);
                }
                
                for (int row=0; row < ChannelLayout.rowsOf(layout); row++)
                {
                    // Same index formula as the gather, so each value returns to the slot it came
                    // from.
                    int target = row * ChannelLayout.columnsOf(layout) + 2 * channel;
                    samples[target] = buffer[row];
                    samples[target + 1] = buffer[row + ChannelLayout.rowsOf(layout)];
                }
            }
            return;
        }
        
        //// four values per row are gathered into four blocks of the buffer, transformed and written back
        if (loopStart == -1)
        {
            // Example: stride 2 and channel 1 on a 16-column layout visit only columns 4 and 12,
            // each as the left edge of a four-column group.
            for (int column = 4 * channel; column < ChannelLayout.columnsOf(layout); column += 4 * stride)
            {
                for (int row=0; row < ChannelLayout.rowsOf(layout); row++)
                {
                    int source = row * ChannelLayout.columnsOf(layout) + column;
                    // block already includes one rows offset; with 8 rows and column 4, row 3
                    // reads samples[52..55] into buffer[3], buffer[11], buffer[19] and buffer[27].
                    int block  = ChannelLayout.rowsOf(layout) + row;
                    buffer[row] = samples[source];
                    buffer[block] = samples[source + 1];
                    buffer[block + ChannelLayout.rowsOf(layout)] = samples[source + 2];
                    buffer[block + 2 * ChannelLayout.rowsOf(layout)] = samples[source + 3];
                }
                
                // Each call transforms one block of rows entries starting at its offset.
                ChannelLayout.rowTransformOf(layout).forward(buffer, 0);
                ChannelLayout.rowTransformOf(layout).forward(buffer, ChannelLayout.rowsOf(layout));
                ChannelLayout.rowTransformOf(layout).forward(buffer, 2 * ChannelLayout.rowsOf(layout));
                ChannelLayout.rowTransformOf(layout).forward(buffer, 3 * ChannelLayout.rowsOf(layout));
                
                for (int row=0; row < ChannelLayout.rowsOf(layout); row++)
                {
                    int target = row * ChannelLayout.columnsOf(layout) + column;
                    int block  = ChannelLayout.rowsOf(layout) + row;
                    samples[target] = buffer[row];
                    samples[target + 1] = buffer[block];
                    samples[target + 2] = buffer[block + ChannelLayout.rowsOf(layout)];
                    samples[target + 3] = buffer[block + 2 * ChannelLayout.rowsOf(layout)];
                }
            }
        }
        else
        {
            for (int column = 4 * channel; column < ChannelLayout.columnsOf(layout); column += 4 * stride)
            {
                for (int row=0; row < ChannelLayout.rowsOf(layout); row++)
                {
                    int source = row * ChannelLayout.columnsOf(layout) + column;
                    int block  = ChannelLayout.rowsOf(layout) + row;
                    buffer[row] = samples[source];
                    buffer[block] = samples[source + 1];
                    buffer[block + ChannelLayout.rowsOf(layout)] = samples[source + 2];
                    buffer[block + 2 * ChannelLayout.rowsOf(layout)] = samples[source + 3];
                }
                
                // The same four blocks as the forward branch, but inverted with the normalize
                // flag.
                ChannelLayout.rowTransformOf(layout).inverse(buffer, 0, normalize);
                ChannelLayout.rowTransformOf(layout).inverse(buffer, ChannelLayout.rowsOf(layout), normalize);
                ChannelLayout.rowTransformOf(layout).inverse(buffer, 2 * ChannelLayout.rowsOf(layout), normalize);
                ChannelLayout.rowTransformOf(layout).inverse(buffer, 3 * ChannelLayout.rowsOf(layout), normalize);
                
                for (int row=0; row < ChannelLayout.rowsOf(layout); row++)
                {
                    int target = row * ChannelLayout.columnsOf(layout) + column;
                    int block  = ChannelLayout.rowsOf(layout) + row;
                    samples[target] = buffer[row];
                    samples[target + 1] = buffer[block];
                    samples[target + 2] = buffer[block + ChannelLayout.rowsOf(layout)];
                    samples[target + 3] = buffer[block + 2 * ChannelLayout.rowsOf(layout)];
                }
            }
        }
    }//run
    
    /**
     * Walks entries upward from index 0, sending each span or single entry to
     * InterpolationSearch.wrap, and returns once the next start index passes the last entry.
     */
    public void renderTimeline(CurveSampler sampler, CurveFlattener flattener)
    {
        //// no span set: everything goes out in one piece
        if (InterpolationSearch.tolerance == 0.0)
        {
            // A tolerance of exactly 0.0 hands the whole task and sampler over in one call, with
            // no per-span loop.
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        
        int from  = 0;
        int count = CurveSampler.count();
        
        // start is read once and never changes inside the loop, so each non-ACTIVE pass measures
        // against the first table entry.
        double start = SampleTable.points[0];
        
        Profiler.mark();
        
        while (true)
        {
            double lower = 0.0;
            double value;
            int last;
            
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                //// span is given in milliseconds
                lower = start - InterpolationSearch.tolerance * 0.001;
                
                int index = from;
                // Stops at count-1 at the latest, so in this branch last never passes the final
                // entry.
                while (index < count - 1 && SampleTable.points[index + 1] < start)
                {
                    index++;
                }
                
                value = start;
                last  = index;
            }
            else
            {
                //// span is given as a number of entries
                last  = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
                value = SampleTable.points[from];
                
                // Example: tolerance 4 with from 8 gives last 11, value points[8] and lower
                // points[11], a span of four entries; lower stays 0.0 when last is past the end.
                if (last < count)
                {
                    lower = SampleTable.points[last];
                }
            }
            
            int next;
            
            // In the ACTIVE branch this means the span runs past the table; next then exceeds
            // count-1, so the loop ends without sending that shorter trailing span.
            if (last >= count)
            {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : from;
            }
            else
            {
                // CURRENT keeps value, START uses lower, and any other mode takes the midpoint;
                // for example, value 2.0 and lower 1.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                    {
                        value = lower;
                    }
                    else
                    {
                        value = 0.5 * (lower + value);
                    }
                }
                
                // Only the PENDING phase extends, and only while the current entry lies below
                // start.
                boolean extend = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[from] < start;
                
                if (InterpolationSearch.phase == Phase.ACTIVE || extend)
                {
                    // Sends the whole span from..last and moves past all of it.
                    InterpolationSearch.wrap(sampler, value, from, last);
                    next = last + 1;
                }
                else
                {
                    // Sends one entry with CurveSampler.current() instead of the given sampler,
                    // then moves to the next entry.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = from + 1;
                }
            }
            
            from = next;
            
            // In the ACTIVE branch, from grows by the integer form of tolerance on each pass, so
            // the loop only progresses while that value is at least 1.
            if (from > count - 1)
            {
                return;
            }
        }
        
    }//renderTimeline(CurveSampler sampler, CurveFlattener flattener)
	
}//ChannelMixTask
