/*
 * Processes interleaved value pairs in place and walks a sorted point table to feed values into a
 * search step. run handles records start through end-1 of the shared samples array, so instances
 * given disjoint ranges write disjoint slices. For each record it gathers one channel's pairs into
 * a scratch buffer, lets the config's processor transform them, and scatters them back. resample
 * reads the search tolerance, phase and mode held on InterpolationSearch and picks a cursor and a
 * value for each step.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleResampler implements Runnable
{
    private static String[] tags;

    public final SampleBuffer config;

    /**
     * channelCount is the stride in doubles between frames of one record, and frameLength is the
     * stride between records.
     */
    public final int start, end, frameLength, channelCount;

    public final double[] samples;

    public final boolean wrap;

    public SampleResampler(SampleBuffer config, int start, int end, int frameLength, int channelCount,
            double[] samples, boolean wrap)
    {
        this.config = config;

        this.start = start;

        this.end = end;

        this.frameLength = frameLength;

        this.channelCount = channelCount;

        this.samples = samples;

        this.wrap = wrap;
    }

    @Override
    public void run()
    {
        // The scratch buffer holds one channel's frames as pairs, so it needs twice the frame
        // count, and it is reused for every channel and record.
        double[] samples = new double[2 * SampleBuffer.frameCount(config)];

        for (int it = start; it < end; it++)
        {
            // For record 2 with frameLength 64, the record's data starts at offset 128.
            int origin = it * frameLength;

            for (int channel = 0; channel < SampleBuffer.channels(config); channel++)
            {
                // Each channel owns two adjacent doubles in a frame, so channel 1 starts at offset
                // 2 within it.
                int offsetSource = 2 * channel;

                // Copy the value pairs of this channel out, process them and write them back
                for (int frame = 0; frame < SampleBuffer.frameCount(config); frame++)
                {
                    int sourceFloor = origin + (frame * channelCount) + offsetSource;

                    int targetFloor = 2 * frame;

                    samples[targetFloor] = this.samples[sourceFloor];

                    samples[targetFloor + 1] = this.samples[sourceFloor + 1];
                }

                // The processor sees the channel's pairs as one contiguous run, and its result is
                // only visible once the loop below copies it back.
                SampleBuffer.getProcessor(config).process(samples, wrap);

                for (int frameResolver = 0; frameResolver < SampleBuffer.frameCount(config); frameResolver++)
                {
                    int sourceFloor = origin + (frameResolver * channelCount) + offsetSource;

                    int targetFloor = 2 * frameResolver;

                    this.samples[sourceFloor] = samples[targetFloor];

                    this.samples[sourceFloor + 1] = samples[targetFloor + 1];
                }
            }
        }
    }

    public void resample(CurveSampler sampler, CurveFlattener target)
    {
        // A zero tolerance hands the whole walk to InterpolationSearch, and the table loop below
        // is skipped.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);

            return;
        }

        int index = 0;

        int support = CurveSampler.count();

        // The reference stays at the first table point for the whole walk.
        double reference = SampleTable.points[0];

        Profiler.mark();

        while (true)
        {
            double lower = 0.0;

            int cursor;

            double value;

            // Outside the ACTIVE phase the cursor is found by scanning, and the lower bound sits
            // tolerance/1000 below the reference.
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                lower = reference - InterpolationSearch.tolerance * 0.001;

                cursor = index;

                // Advance while the next table entry is still below the reference
                while (cursor < support - 1 && SampleTable.points[cursor + 1] < reference)
                {
                    cursor++;
                }

                value = reference;
            }
            else
            {
                // In the ACTIVE phase the span is a fixed width: tolerance 3.0 at index 0 gives
                // cursor 2, value points[0] and lower points[2].
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;

                value = SampleTable.points[index];

                if (cursor < support)
                {
                    lower = SampleTable.points[cursor];
                }
            }

            boolean pending;

            // A cursor past the table emits nothing for this step.
            if (cursor >= support)
            {
                pending = false;
            }
            else
            {
                // In START mode the lower bound is used, in CURRENT mode the value is kept, and
                // any other mode takes the midpoint, e.g. (points[2] + points[0]) / 2.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (lower + value);
                    }
                    else
                    {
                        value = lower;
                    }
                }

                // PENDING emits a span only while the point at the index is below the reference.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < reference;

                if (InterpolationSearch.phase == Phase.ACTIVE || pending)
                {
                    InterpolationSearch.wrap(sampler, value, index, cursor);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // The index moves past emitted spans, otherwise one sample on, so an ACTIVE cursor at or
            // past support ends the loop.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending)
            {
                index = cursor + 1;
            }
            else
            {
                index++;
            }

            // The walk ends once the index passes the last table point, e.g. after index = cursor
            // + 1 = 3 with a support of 3.
            if (index > support - 1)
            {
                return;
            }
        }
    }
}
